/*
 * Holds a center's configuration as read from one JSON object. parseJson reads every key once with
 * a fallback value, and the getters expose the results, mostly unchanged. Two settings, the menu
 * layout and the signup type, are kept as raw strings and converted to enums on each get, so an
 * unknown signup word still yields GUEST. The nested SignupType maps the server's words to the two
 * signup modes. There are no setters, so an instance only changes through parseJson.
 */
package com.zalribex.ismygym.dto;

import com.zalribex.ismygym.enums.SectionMenuType;

import java.util.List;

import org.json.JSONObject;

/**
 * A center (gym) with its branding, contact data and the flags that switch the app's features.
 * It comes from config/config and centro/list, and is kept in preferences as the selected center.
 */
public class CenterDto extends RemoteDto {

    /**
     * What self-registration creates: a guest account or a member with a fee.
     */
    public enum SignupType {
        /**
         * Each constant carries the word the server uses for that mode, and fromType compares
         * against that word.
         */
        GUEST("invitado"),
        MEMBER("socio");

        /**
         * Set only by the constructor, so each constant's word never changes.
         */
        private String type;

        SignupType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        // Unknown or empty values give GUEST.
        public static SignupType fromType(String type) {
            // Scans in declaration order and returns the first match, so "SOCIO" gives MEMBER
            // because equalsIgnoreCase ignores case. A null argument matches nothing, since
            // equalsIgnoreCase(null) is false.
            for (SignupType signupType : values()) {
                if (signupType.getType().equalsIgnoreCase(type)) {
                    return signupType;
                }
            }
            return GUEST;
        }
    }

    /**
     * Set to -1 by parseJson when id_centro is absent.
     */
    private long id;
    private String name;
    private String centerUrl;
    private String logoUrl;
    /**
     * Both colors are hex strings. parseJson falls back to "#000000", so a missing key still
     * yields a well-formed color string.
     */
    private String mainColor;
    private String secondaryColor;
    /**
     * Empty rather than null when zona_horaria is absent.
     */
    private String timeZone;
    private String currencySymbol;
    private String fullAddress;
    private String phone;
    private String whatsapp;
    /**
     * Boxed, with 0 as the parse fallback, so a center without coordinates reads as latitude 0 and
     * longitude 0.
     */
    private Double latitude;
    private Double longitude;
    private String facebookUrl;
    private String instagramUrl;
    private String twitterUrl;
    private String youtubeUrl;
    /**
     * The info texts and textAcceptLegalBases are free text from the server, and the legal and
     * privacy URLs are plain strings. All of them are empty strings when their keys are absent.
     */
    private String textInfoApp;
    private String feesInfo;
    private String reservationsInfo;
    private String schedulesInfo;
    private String legalBasesUrl;
    private String privacyPoliciesUrl;
    private String textAcceptLegalBases;
    private boolean activeMembership;
    private int personalizedErrorCode;
    private boolean updateRecommended;
    private String googlePlayUrl;
    private boolean biometricAccessEnabled;
    private boolean healthDataEnabled;
    private String currentWeightUnit;
    /**
     * Raw server value; getMenuLayout converts it on every call. The fallback is GRID's own name,
     * so fromName receives that name when tipo_menu is absent.
     */
    private String menuLayout;
    private boolean shopActive;
    /**
     * Boxed Integer; getPurchasableBonds reports null as 0.
     */
    private Integer purchasableBonds;
    private boolean promotionalCode;
    private boolean showLocalPayMethod;
    private boolean allowedChangePlan;
    private boolean delegateUsersEnabled;
    private long audioMaxDuration;
    private boolean canChangeAvatar;
    private boolean passwordRequired;
    private boolean profileImageRequired;
    private boolean identityDocumentRequired;
    private boolean autoRegisterBirthDateRequired;
    private boolean autoRegisterCodeRequired;
    private String autoRegisterText;
    /**
     * Raw string, converted by getSignupType. Its fallback is "invitado", the word GUEST carries.
     */
    private String signupType;
    /**
     * Read through getList as a list of strings. The getter hands out this same list instance, so
     * changes a caller makes to it are seen by this object.
     */
    private List<String> signupChecks;
    private String friendProgramShareMessage;
    private String prizesGalleryMessage;

    @Override
    protected void parseJson(JSONObject json) {
        // Each call overwrites every field, so parsing a second object replaces the whole
        // configuration rather than merging with the first.
        this.id = optLong(json, "id_centro", -1);
        this.name = optString(json, "nombre", "");
        // Unlike the other URLs, the center URL falls back to "www" rather than an empty string.
        this.centerUrl = optString(json, "url_centro", "www");
        this.logoUrl = optString(json, "logo", "");
        this.mainColor = optString(json, "color_principal", "#000000");
        this.secondaryColor = optString(json, "color_secundario", "#000000");
        this.timeZone = optString(json, "zona_horaria", "");
        this.currencySymbol = optString(json, "simbolo_moneda", "€");
        this.fullAddress = optString(json, "direccion", "");
        this.phone = optString(json, "telefono", "");
        this.whatsapp = optString(json, "whatsapp", "");
        this.latitude = optDouble(json, "latitud", 0d);
        this.longitude = optDouble(json, "longitud", 0d);
        this.facebookUrl = optString(json, "facebook", "");
        this.instagramUrl = optString(json, "instagram", "");
        this.twitterUrl = optString(json, "twitter", "");
        this.youtubeUrl = optString(json, "youtube", "");
        this.textInfoApp = optString(json, "texto_info_app", "");
        this.feesInfo = optString(json, "info_tarifas", "");
        this.reservationsInfo = optString(json, "info_reservas", "");
        this.schedulesInfo = optString(json, "info_horarios", "");
        this.legalBasesUrl = optString(json, "url_bases_legales", "");
        this.privacyPoliciesUrl = optString(json, "url_politicas_privacidad", "");
        this.textAcceptLegalBases = optString(json, "texto_aceptar_bases_legales", "");
        this.activeMembership = optBoolean(json, "acceso_socios", false);
        this.personalizedErrorCode = optInt(json, "codigo_error", 0);
        this.updateRecommended = optBoolean(json, "actualizacion_recomendada", false);
        this.googlePlayUrl = optString(json, "url_google_play", "");
        this.biometricAccessEnabled = optBoolean(json, "acceso_biometrico", false);
        this.healthDataEnabled = optBoolean(json, "datos_salud", false);
        // The weight unit falls back to "kg" when unidad_peso is absent.
        this.currentWeightUnit = optString(json, "unidad_peso", "kg");
        this.menuLayout = optString(json, "tipo_menu", SectionMenuType.GRID.getName());
        this.shopActive = optBoolean(json, "tienda_activa", false);
        // optInt's result is boxed into purchasableBonds, and a missing bonos_comprables gives 0.
        this.purchasableBonds = optInt(json, "bonos_comprables", 0);
        this.promotionalCode = optBoolean(json, "codigo_promocional", false);
        this.showLocalPayMethod = optBoolean(json, "mostrar_pago_local", false);
        this.allowedChangePlan = optBoolean(json, "permitir_cambio_tarifa", false);
        this.delegateUsersEnabled = optBoolean(json, "usuarios_delegados", false);
        // Fallback of 60 when duracion_maxima_audio is absent.
        this.audioMaxDuration = optLong(json, "duracion_maxima_audio", 60);
        this.canChangeAvatar = optBoolean(json, "permitir_cambio_avatar", false);
        this.passwordRequired = optBoolean(json, "password_requerido", false);
        this.profileImageRequired = optBoolean(json, "imagen_perfil_requerida", false);
        this.identityDocumentRequired = optBoolean(json, "dni_requerido", false);
        this.autoRegisterBirthDateRequired = optBoolean(json, "fecha_nacimiento_requerida", false);
        this.autoRegisterCodeRequired = optBoolean(json, "codigo_requerido_autorregistro", false);
        this.autoRegisterText = optString(json, "texto_autorregistro", "");
        this.signupType = optString(json, "tipo_autorregistro", SignupType.GUEST.getType());
        this.signupChecks = getList(json, "checks_autorregistro", String.class);
        this.friendProgramShareMessage = optString(json, "mensaje_compartir_plan_amigo", "");
        this.prizesGalleryMessage = optString(json, "mensaje_galeria_premios", "");
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCenterUrl() {
        return centerUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMainColor() {
        return mainColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getTextInfoApp() {
        return textInfoApp;
    }

    public String getFeesInfo() {
        return feesInfo;
    }

    public String getReservationsInfo() {
        return reservationsInfo;
    }

    public String getSchedulesInfo() {
        return schedulesInfo;
    }

    public String getLegalBasesUrl() {
        return legalBasesUrl;
    }

    public String getPrivacyPoliciesUrl() {
        return privacyPoliciesUrl;
    }

    public String getTextAcceptLegalBases() {
        return textAcceptLegalBases;
    }

    public boolean hasActiveMembership() {
        return activeMembership;
    }

    public int getPersonalizedErrorCode() {
        return personalizedErrorCode;
    }

    public boolean isUpdateRecommended() {
        return updateRecommended;
    }

    public String getGooglePlayUrl() {
        return googlePlayUrl;
    }

    public boolean isBiometricAccessEnabled() {
        return biometricAccessEnabled;
    }

    public boolean isHealthDataEnabled() {
        return healthDataEnabled;
    }

    public String getCurrentWeightUnit() {
        return currentWeightUnit;
    }

    /**
     * Converted on every call from the stored string; SectionMenuType.fromName decides what an
     * unrecognised name gives.
     */
    public SectionMenuType getMenuLayout() {
        return SectionMenuType.fromName(menuLayout);
    }

    public boolean isShopActive() {
        return shopActive;
    }

    /**
     * Returns 0 instead of null, so callers can unbox without a check.
     */
    public Integer getPurchasableBonds() {
        return purchasableBonds != null ? purchasableBonds : 0;
    }

    public boolean isPromotionalCode() {
        return promotionalCode;
    }

    public boolean isShowLocalPayMethod() {
        return showLocalPayMethod;
    }

    public boolean isAllowedChangePlan() {
        return allowedChangePlan;
    }

    /**
     * Whether members may let another member act for them (delegation).
     */
    public boolean isDelegateUsersEnabled() {
        return delegateUsersEnabled;
    }

    /**
     * Maximum length of a voice message, in seconds.
     */
    public long getAudioMaxDuration() {
        return audioMaxDuration;
    }

    public boolean isCanChangeAvatar() {
        return canChangeAvatar;
    }

    public boolean isPasswordRequired() {
        return passwordRequired;
    }

    public boolean isProfileImageRequired() {
        return profileImageRequired;
    }

    public boolean isIdentityDocumentRequired() {
        return identityDocumentRequired;
    }

    public boolean isAutoRegisterBirthDateRequired() {
        return autoRegisterBirthDateRequired;
    }

    public boolean getAutoRegisterCodeRequired() {
        return autoRegisterCodeRequired;
    }

    public String getAutoRegisterText() {
        return autoRegisterText;
    }

    /**
     * Converted on each call from the stored word, e.g. "Socio" gives MEMBER.
     */
    public SignupType getSignupType() {
        return SignupType.fromType(signupType);
    }

    public List<String> getSignupChecks() {
        return signupChecks;
    }

    public String getFriendProgramShareMessage() {
        return friendProgramShareMessage;
    }

    public String getPrizesGalleryMessage() {
        return prizesGalleryMessage;
    }
}
