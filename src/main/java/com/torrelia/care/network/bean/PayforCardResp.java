package com.torrelia.care.network.bean;

/**
 * Answer to PayforCardReq, handed to the cloud-buy page as JSON: code (1000 paid) and desc.
 */
public class PayforCardResp extends LinkResp {
}
