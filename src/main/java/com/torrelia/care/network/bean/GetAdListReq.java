package com.torrelia.care.network.bean;

/**
 * Request body of CareApi.getAdList; the server needs nothing in it.
 */
public class GetAdListReq {
}
