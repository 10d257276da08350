/*
 * Delivers one page of a sound list: the total count, the index this page starts at, its entries
 * and an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;
import java.util.ArrayList;

public interface GetSoundListCallback {
    void onGetSoundList(int requestId, int totalCount, int indexStart, ArrayList<String> soundList, HmError error);
}
