/*
 * Requests an upload of a local file to the cloud with upload_file_to_cloud, passing its path and
 * a description. The reply is not read.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

/**
 * 上传本地文件到云端
 */
public class UploadFileToCloudCommand extends AhcCommand {

    private String filePath;
    private String fileDesc;

    public UploadFileToCloudCommand(Context context, String filePath, String fileDesc) {
        super(context);
        this.filePath = filePath;
        this.fileDesc = fileDesc;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public java.util.Map getParams() {
        params.put("filePath", filePath);
        // The key is file_desc, not fileDesc, so the field and wire names differ; keep the string
        // exact.
        params.put("file_desc", fileDesc);
        return params;
    }

    @Override
    public String getCommand() {
        return "upload_file_to_cloud";
    }
}
