/*
 * Decides whether a dialed number is an emergency number, first putting it into "+" country-code
 * form. A number without a leading "+" gets the SIP call manager's country code prefixed. The
 * app's phone number helper is asked first, and LibPNWrapper is used only when that helper is
 * unavailable. The class also holds a table of country-code-prefixed emergency numbers and a
 * routine that logs LibPNWrapper's answers for three Chinese numbers.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ZMPhoneNumberHelper;

import us.zoom.core.helper.ZMLog;

/**
 * Table entries pair "+" and a country code with a local short number, grouped by country: "+1911"
 * is code 1 with 911, the same shape isEmergencyNumber builds for local input.
 */
public class EmergencyNumberUtils {

    // 带国家码前缀的紧急号码
    static String[] EMERGENCY_NUMBERS = new String[]{
            "+54911", // 阿根廷
            "+54100",
            "+54107",
            "+54101",
            "+55190", // 巴西
            "+55192",
            "+55193",
            "+56133", // 智利
            "+56132",
            "+56131",
            "+506911", // 哥斯达黎加
            "+506112",
            "+385112", // 克罗地亚
            "+385192",
            "+385193",
            "+385194",
            "+420112", // 捷克
            "+420158",
            "+420150",
            "+420155",
            "+420156",
            "+358112", // 芬兰
            "+852999", // 香港
            "+852112",
            "+36112", // 匈牙利
            "+36107",
            "+36105",
            "+36104",
            "+972100", // 以色列
            "+972101",
            "+972102",
            "+358112",
            "+52911", // 墨西哥
            "+47112", // 挪威
            "+47107",
            "+47110",
            "+47113",
            "+48999", // 波兰
            "+48112",
            "+40112", // 罗马尼亚
            "+65999", // 新加坡
            "+65995",
            "+421112", // 斯洛伐克
            "+421158",
            "+421150",
            "+421155",
            "+421159",
            "+82119", // 韩国
            "+82112",
            "+90112", // 土耳其
            "+90110",
            "+90115",
            "+359112", // 保加利亚
            "+357112", // 塞浦路斯
            "+372112", // 爱沙尼亚
            "+30112", // 希腊
            "+30100",
            "+30166",
            "+30199",
            "+370112", // 立陶宛
            "+386112", // 斯洛文尼亚
            "+386113",
            "+507911", // 巴拿马
            "+507103",
            "+507104",
            "+507102",
            "+593911", // 厄瓜多尔
            "+593101",
            "+593102",
            "+593131",
            "+43112", // 奥地利
            "+43118",
            "+43122",
            "+43133",
            "+43144",
            "+32112", // 比利时
            "+32100",
            "+32101",
            "+33112", // 法国
            "+49112", // 德国
            "+49110",
            "+49115",
            "+39112", // 意大利
            "+39113",
            "+39115",
            "+39118",
            "+31112", // 荷兰
            "+351112", // 葡萄牙
            "+351117",
            "+351144",
            "+34112", // 西班牙
            "+34118",
            "+46112", // 瑞典
            "+46110",
            "+4611313",
            "+4611414",
            "+41112", // 瑞士
            "+41117",
            "+41118",
            "+41144",
            "+45112", // 丹麦
            "+45114",
            "+1911", // 美国
            "+1933",
            "+1112",
            "+1999",
            "+1211",
            "+1311",
            "+1411",
            "+1511",
            "+1611",
            "+1711",
            "+1811",
            "+44112", // 英国
            "+44999",
            "+44911",
            "+44933",
            "+44100",
            "+44101",
            "+44105",
            "+44111",
            "+44123",
            "+44155",
            "+44144",
            "+441470",
            "+441471",
            "+441475",
            "+441475",
            "+441571",
            "+61000", // 澳大利亚
            "+61106",
            "+61112",
            "+61132500",
            "+61131444",
            "+86110", // 中国
            "+86119",
            "+86120",
            "+91110", // 印度
            "+91102",
            "+91108",
            "+91101",
            "+91112",
            "+911906",
            "+51911", // 秘鲁
            "+51105",
            "+51106",
            "+57123", // 哥伦比亚
            "+57112",
            "+57119",
            "+57125"
    };

    /**
     * Returns false for a null or empty string; otherwise normalizes the number and asks one of
     * two lookup sources.
     */
    public static boolean isEmergencyNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // countryCode stays 0 for input that already starts with "+", so countryCodeStr becomes ""
        // and the lookup relies on the code inside the number.
        int countryCode = 0;
        if (!str.startsWith("+")) {
            countryCode = CmmSIPCallManager.getInstance().getCountryCode();
            // For example, "911" with SIP country code 1 becomes "+1911" with countryCodeStr "1".
            // A code of 0 or less is still prefixed but is passed on as "".
            str = "+" + countryCode + str;
        }
        String countryCodeStr = countryCode <= 0 ? "" : String.valueOf(countryCode);
        ZMPhoneNumberHelper phoneNumberHelper = PTApp.getInstance().getZMPhoneNumberHelper();
        // When the helper exists its answer is final: a null proto counts as not an emergency, and
        // LibPNWrapper is not consulted.
        if (phoneNumberHelper != null) {
            PhoneProtos.PBXEmergencyNumberProto emergencyNumberProto =
                    phoneNumberHelper.getEmergencyNumberInfo(str, countryCodeStr);
            return emergencyNumberProto != null && emergencyNumberProto.getIsEmergency();
        }

        return LibPNWrapper.isEmergencyNumber(str, countryCodeStr);
    }

    /**
     * 用于检测LibPNWrapper中的中国紧急号码
     */
    public static void verifyChinaEmergencyNumbers(String[] EMERGENCY_NUMBERS) {
        // Checks three fixed Chinese numbers against LibPNWrapper and logs each number with its
        // result.
        String[] emergency = new String[]{
                "+86110",
                "+86119",
                "+86120"
        };

        for (int i = 0; i < emergency.length; i++) {
            String n = emergency[i];
            boolean e = LibPNWrapper.isEmergencyNumber(n, "+86");
            ZMLog.i("TAG11111", n + "," + e);
            // Numbers LibPNWrapper does not recognize get a second log line under a separate tag,
            // so they can be filtered out.
            if (!e) {
                ZMLog.i("TAG1111111111", n + "," + e);
            }
        }
    }
}
