/*
 * Answers emergency-number questions for a dialled number and country code. It wraps the
 * phone-number library's verdict in the protobuf the phone screens read.
 */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.util.LibPNWrapper;

/**
 * Stand-in for the client engine's phone-number helper (no native engine here): emergency numbers are
 * told by the phone-number library.
 */
public class ZMPhoneNumberHelper {
    public PhoneProtos.PBXEmergencyNumberProto getEmergencyNumberInfo(String number, String countryCode) {
        // Only the emergency flag is set on the proto; every other field keeps its protobuf
        // default.
        return PhoneProtos.PBXEmergencyNumberProto.newBuilder()
            .setIsEmergency(LibPNWrapper.isEmergencyNumber(number, countryCode)).build();
    }
}
