package com.torrelia.care.network.bean;

/**
 * Answer to ShareToGroupReq: 1000 joined, 1165 already a member.
 */
public class ShareToGroupResp extends LinkResp {
}
