/*
 * Builds a video device list from android.hardware.Camera, with one entry per camera that has only
 * its id set.
 */
package com.belrozo.videobox.sip.server;

import android.hardware.Camera;

import com.belrozo.videobox.ptapp.PTAppProtos;

/** The engine's media client: the device's cameras as video devices (their ids are the camera ids). */
public class IMediaClient {
    public PTAppProtos.VideoDeviceDescriptionListProto getVideoDeviceDescriptions() {
        PTAppProtos.VideoDeviceDescriptionListProto.Builder list = PTAppProtos.VideoDeviceDescriptionListProto.newBuilder();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            // The ids are the camera indexes as text: two cameras give "0" and "1", and no camera
            // gives an empty list.
            list.addList(PTAppProtos.VideoDeviceDescriptionProto.newBuilder().setId(String.valueOf(i)));
        }
        return list.build();
    }
}
