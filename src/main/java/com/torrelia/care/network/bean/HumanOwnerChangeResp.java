package com.torrelia.care.network.bean;

/**
 * Answer to HumanOwnerChangeReq: 1000 done, 1165 the device is already in that group.
 */
public class HumanOwnerChangeResp extends LinkResp {
}
