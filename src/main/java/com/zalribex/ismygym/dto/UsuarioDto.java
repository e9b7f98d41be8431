/*
 * Models the signed-in member as parsed from a JSON profile: identity and contact data, fee and
 * reservation counters, diet targets, delegated accounts, pending payments and invitations, plus
 * nested routine and payment objects. parseJson fills almost every field, with a default for each
 * absent key, while the identifier and notification token come only from their setters. The login
 * token is derived, not parsed: it is the MD5 of a fixed prefix, the upper-cased reservation code
 * (prefixed for delegate logins) and the password hash, built lazily by getLoginToken or eagerly
 * by setPassHash. The payment helpers scan the pending-payment list for entries marked as
 * must-block.
 */
package com.zalribex.ismygym.dto;

import android.text.TextUtils;

import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSUsuarioDto;

import java.util.List;

import org.json.JSONObject;

public class UsuarioDto extends RemoteDto implements ZSUsuarioDto {

    /**
     * Gender labels as the server sends them; getType returns the label, and fromString maps a
     * label back to a constant.
     */
    public enum Gender {
        MALE("Masculino"), FEMALE("Femenino"), UNDEFINED("Indefinido");

        private String gender;

        Gender(String gender) {
            this.gender = gender;
        }

        public String getType() {
            return gender;
        }

        /**
         * Compares case-insensitively against each label, so "femenino" gives FEMALE; null, the
         * empty string or an unknown label such as "otro" gives UNDEFINED, so the result is never
         * null.
         */
        public static Gender fromString(String gender) {

            if(!TextUtils.isEmpty(gender)) {
                for (Gender item : Gender.values()) {
                    if (item.getType().equalsIgnoreCase(gender)) {
                        return item;
                    }
                }
            }

            return UNDEFINED;
        }
    }

    /**
     * Not read by parseJson; only setIdentificador fills it, so it is null on a freshly parsed
     * instance.
     */
    private String identificador;
    private int idSocio;
    private String name;
    private String email;
    private String phone;
    private String memberNumber;
    private String reservationCode;
    /**
     * Cached derived value, filled on the first getLoginToken call, by setPassHash, or directly
     * through setLoginToken; parseJson never writes it.
     */
    private String loginToken;
    /**
     * Like identificador, set only through its setter and never by parseJson.
     */
    private String notificationToken;
    private int maxMonthlyReservations;
    private String avatarUrl;
    private String avatarThumbnailUrl;
    private Double fee;
    private String paymentMode;
    private String typeOfCouta;
    private int cuotaNumberDays;
    private Boolean activeCuota;
    private boolean isGuest;
    private boolean sendReservationEmail;
    private boolean publicProfile;
    private RoutineDto routine;
    private String friendProgramCode;
    private int friendProgramPoints;
    private boolean assignedPasses;
    /**
     * The payment helpers below treat a null list the same as an empty one.
     */
    private List<PendingPaymentDto> pendingPaymentList;
    private boolean weightControl;
    private boolean activeDiet;
    private String nick;
    private boolean activeAgenda;
    /**
     * Reservations made and still available in the current period, read from the period counters;
     * nothing here relates them to maxMonthlyReservations.
     */
    private int reservationsMadePeriod;
    private int reservationsAvailablePeriod;
    private String currentPeriod;
    private boolean isManager;
    private Gender gender;
    private float proteins;
    private float fat;
    private float hydrates;
    private int dishesNumber;
    private String nutritionalGoal;
    private int documentsAmount;
    private int pendingDocumentsAmount;
    private String passHash = "";
    private List<RepresentedUserDto> representedUsers;
    private boolean isRepresentedUser;
    private boolean isLoggedAsDelegate;
    private int totalInvitations;
    private int availableInvitations;
    private String currentFeeName;
    private long currentFeeId;

    /**
     * Each key falls back to the default passed beside it when absent, mostly 0, false, null or
     * the empty string; the defaults that differ are noted below.
     */
    @Override
    public void parseJson(JSONObject jsonObject) {

        setName(optString(jsonObject, "nombre", null));
        setEmail(optString(jsonObject, "email", null));
        setPhone(optString(jsonObject, "telefono", null));
        setMemberNumber(optString(jsonObject, "numero_socio", null));
        // Assigned directly instead of through setReservationCode, which upper-cases its argument
        // and would throw on the null default; getReservationCode handles null and upper-casing
        // when the code is read.
        reservationCode = optString(jsonObject, "codigo_reserva", null);
        setMaxMonthlyReservations(optInt(jsonObject, "max_reservas_mensuales", 0));
        setAvatarUrl(optString(jsonObject, "avatar", null));
        setAvatarThumbnailUrl(optString(jsonObject, "avatar_mini", null));
        setFee(optDouble(jsonObject, "importe_cuota", 0.));
        setPaymentMode(optString(jsonObject, "forma_pago", null));
        // The fee type defaults to "mensual" rather than null.
        setTypeOfCouta(optString(jsonObject, "tipo_cuota", "mensual"));
        setCuotaNumberDays(optInt(jsonObject, "numero_dias_cuota", 0));
        setActiveCuota(optBoolean(jsonObject, "cuotas_activas", false));
        setRoutine(optRemoteDto(jsonObject, "rutina", RoutineDto.class));
        setFriendProgramCode(optString(jsonObject, "codigo_plan_amigo", null));
        setFriendProgramPoints(optInt(jsonObject, "puntos", 0));
        setAssignedPasses(optBoolean(jsonObject, "bonos_asignados", false));
        // Unlike most flags, guest status and sending reservation emails default to true when
        // their keys are absent.
        setGuest(optBoolean(jsonObject, "es_invitado", true));
        setSendReservationEmail(optBoolean(jsonObject, "enviar_email_reservas", true));
        setPublicProfile(optBoolean(jsonObject, "perfil_publico", false));
        // -1 marks a missing member id.
        setIdSocio(optInt(jsonObject, "id_socio", -1));
        setNick(optString(jsonObject, "nick", null));
        setPendingPaymentList(optRemoteDtoArray(jsonObject, "pagos_pendientes", PendingPaymentDto.class));
        setWeightControl(optBoolean(jsonObject, "control_peso_activo", false));
        // The default "Indefinido" equals UNDEFINED's label, so a missing key and an unknown value
        // both end as UNDEFINED.
        setGender(Gender.fromString(optString(jsonObject, "sexo", "Indefinido")));
        setReservationsMadePeriod(optInt(jsonObject, "reservas_realizadas_periodo", 0));
        setReservationsAvailablePeriod(optInt(jsonObject, "reservas_pendientes_periodo", 0));
        setCurrentPeriod(optString(jsonObject, "periodo_actual", ""));
        setActiveAgenda(optBoolean(jsonObject, "agenda_activa", false));
        setManager(optBoolean(jsonObject, "es_manager", false));

        // Diet targets: the amount per macronutrient, the number of meals and the goal, with 0 or
        // the empty string when absent.
        setActiveDiet(optBoolean(jsonObject, "dieta_activa", false));
        setProteins(optFloat(jsonObject, "proteinas", 0));
        setFat(optFloat(jsonObject, "grasas", 0));
        setHydrates(optFloat(jsonObject, "hidratos", 0));
        setDishesNumber(optInt(jsonObject, "numero_comidas", 0));
        setNutritionalGoal(optString(jsonObject, "objetivo_nutricional", ""));

        setDocumentsAmount(optInt(jsonObject, "numero_documentos", 0));
        setPendingDocumentsAmount(optInt(jsonObject, "numero_documentos_pendientes", 0));

        // These fields have no setters and are only written here.
        representedUsers = optRemoteDtoArray(jsonObject, "cuentas_delegadas", RepresentedUserDto.class);
        isRepresentedUser = optBoolean(jsonObject, "tiene_socio_delegado", false);
        isLoggedAsDelegate = optBoolean(jsonObject, "es_login_delegado", false);

        // Written to the field rather than through setPassHash, so parsing never regenerates the
        // login token and a token cached before parsing is kept.
        passHash = optString(jsonObject, "pass_hash", "");

        totalInvitations = optInt(jsonObject, "numero_invitaciones_total", 0);
        availableInvitations = optInt(jsonObject, "numero_invitaciones_disponibles", 0);

        currentFeeName = optString(jsonObject, "nombre_tarifa_actual", "");
        // -1 marks a missing current fee id.
        currentFeeId = optLong(jsonObject, "id_tarifa_actual", -1);
    }

    @Override
    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    /**
     * Builds the token on first use from the current reservation code, delegate flag and pass
     * hash, then caches it; later changes to the code or delegate flag do not refresh it unless
     * generateLoginToken or setPassHash is called.
     */
    @Override
    public String getLoginToken() {

        if(loginToken == null) {
            generateLoginToken();
        }

        return loginToken;
    }

    public int getReservationsMadePeriod() {
        return reservationsMadePeriod;
    }

    public void setReservationsMadePeriod(int reservationsMadePeriod) {
        this.reservationsMadePeriod = reservationsMadePeriod;
    }

    public int getReservationsAvailablePeriod() {
        return reservationsAvailablePeriod;
    }

    public void setReservationsAvailablePeriod(int reservationsAvailablePeriod) {
        this.reservationsAvailablePeriod = reservationsAvailablePeriod;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(String currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * The username part is the upper-cased reservation code, with "delegado-" in front for
     * delegate logins; for code "ab12" as a delegate it becomes "delegado-AB12".
     */
    public void generateLoginToken() {
        loginToken = generateLoginToken((isLoggedAsDelegate ? "delegado-" : "") + getReservationCode(), getPassHash());
    }

    /**
     * Concatenates a fixed prefix, the username and the pass hash in that order and returns
     * AppUtils.MD5 of the result, so changing either input or the order changes the token.
     */
    public static String generateLoginToken(String username, String passHash) {
        return AppUtils.MD5("YOUR_LOGIN_TOKEN_SALT" + username + passHash);
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    @Override
    public String getNotificationToken() {
        return notificationToken;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    /**
     * The int field is boxed on return; setIdSocio unboxes its Integer argument, so passing null
     * throws NullPointerException.
     */
    public Integer getIdSocio() {
        return idSocio;
    }

    public void setIdSocio(Integer idSocio) {
        this.idSocio = idSocio;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    /**
     * Returns the empty string for a null or empty code and the upper-cased code otherwise, so
     * generateLoginToken never concatenates null here.
     */
    public String getReservationCode() {

        if(TextUtils.isEmpty(reservationCode)) {
            return "";
        }

        return reservationCode.toUpperCase();
    }

    /**
     * Upper-cases on store; a null argument throws NullPointerException from toUpperCase.
     */
    public void setReservationCode(String reservationCode) {
        this.reservationCode = reservationCode.toUpperCase();
    }

    public int getMaxMonthlyReservations() {
        return maxMonthlyReservations;
    }

    public void setMaxMonthlyReservations(int maxMonthlyReservations) {
        this.maxMonthlyReservations = maxMonthlyReservations;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    public void setAvatarThumbnailUrl(String avatarThumbnailUrl) {
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getTypeOfCouta() {
        return typeOfCouta;
    }

    public void setTypeOfCouta(String typeOfCouta) {
        this.typeOfCouta = typeOfCouta;
    }

    public int getCuotaNumberDays() {
        return cuotaNumberDays;
    }

    public void setCuotaNumberDays(int cuotaNumberDays) {
        this.cuotaNumberDays = cuotaNumberDays;
    }

    public Boolean getActiveCuota() {
        return activeCuota;
    }

    public void setActiveCuota(Boolean activeCuota) {
        this.activeCuota = activeCuota;
    }

    public RoutineDto getRoutine() {
        return routine;
    }

    public void setRoutine(RoutineDto routine) {
        this.routine = routine;
    }

    public String getFriendProgramCode() {
        return friendProgramCode;
    }

    public void setFriendProgramCode(String friendProgramCode) {
        this.friendProgramCode = friendProgramCode;
    }

    public int getFriendProgramPoints() {
        return friendProgramPoints;
    }

    public void setFriendProgramPoints(int friendProgramPoints) {
        this.friendProgramPoints = friendProgramPoints;
    }

    public boolean isAssignedPasses() {
        return assignedPasses;
    }

    public void setAssignedPasses(boolean assignedPasses) {
        this.assignedPasses = assignedPasses;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    /**
     * Returns the flag that parseJson defaults to true when its key is absent.
     */
    public boolean sendReservationEmail() {
        return sendReservationEmail;
    }

    public void setSendReservationEmail(boolean sendReservationEmail) {
        this.sendReservationEmail = sendReservationEmail;
    }

    public boolean isPublicProfile() {
        return publicProfile;
    }

    public void setPublicProfile(boolean publicProfile) {
        this.publicProfile = publicProfile;
    }

    public List<PendingPaymentDto> getPendingPaymentList() {
        return pendingPaymentList;
    }

    public void setPendingPaymentList(List<PendingPaymentDto> pendingPaymentList) {
        this.pendingPaymentList = pendingPaymentList;
    }

    public boolean isActiveDiet() {
        return activeDiet;
    }

    public void setActiveDiet(boolean activeDiet) {
        this.activeDiet = activeDiet;
    }

    public boolean isWeightControlActive() {
        return weightControl;
    }

    public void setWeightControl(boolean weightControl) {
        this.weightControl = weightControl;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * False while gender is still null, which happens only before parseJson or after
     * setGender(null), since fromString never returns null.
     */
    public boolean isFemale() {
        return gender == Gender.FEMALE;
    }

    public boolean isActiveAgenda() {
        return activeAgenda;
    }

    public void setActiveAgenda(boolean activeAgenda) {
        this.activeAgenda = activeAgenda;
    }

    public float getProteins() {
        return proteins;
    }

    public void setProteins(float proteins) {
        this.proteins = proteins;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getHydrates() {
        return hydrates;
    }

    public void setHydrates(float hydrates) {
        this.hydrates = hydrates;
    }

    public int getDishesNumber() {
        return dishesNumber;
    }

    public void setDishesNumber(int dishesNumber) {
        this.dishesNumber = dishesNumber;
    }

    public String getNutritionalGoal() {
        return nutritionalGoal;
    }

    public void setNutritionalGoal(String nutritionalGoal) {
        this.nutritionalGoal = nutritionalGoal;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public int getDocumentsAmount() {
        return documentsAmount;
    }

    public void setDocumentsAmount(int documentsAmount) {
        this.documentsAmount = documentsAmount;
    }

    public int getPendingDocumentsAmount() {
        return pendingDocumentsAmount;
    }

    public void setPendingDocumentsAmount(int pendingDocumentsAmount) {
        this.pendingDocumentsAmount = pendingDocumentsAmount;
    }

    /**
     * ORs isMustBlock over every entry without stopping early: a list of three payments where only
     * the second blocks returns true, and a null or empty list returns false.
     */
    public boolean isAnyPaymentRequired() {

        boolean hasPayments = false;

        if(pendingPaymentList != null) {
            for (PendingPaymentDto pendingPaymentDto : pendingPaymentList) {
                hasPayments |= pendingPaymentDto.isMustBlock();
            }
        }

        return hasPayments;
    }

    /**
     * Independent of blocking: a list holding only non-blocking payments is not empty, yet
     * isAnyPaymentRequired returns false for it.
     */
    public boolean isPaymentListEmpty() {
        return pendingPaymentList == null || pendingPaymentList.size() == 0;
    }

    public String getPassHash() {
        return passHash;
    }

    /**
     * Regenerates the login token at once from the new hash, so the reservation code and delegate
     * flag must already hold their final values when this is called.
     */
    public void setPassHash(String passHash) {
        this.passHash = passHash;

        generateLoginToken();
    }

    public List<RepresentedUserDto> getRepresentedUsers() {
        return representedUsers;
    }

    public boolean isRepresentedUser() {
        return isRepresentedUser;
    }

    public boolean isLoggedAsDelegate() {
        return isLoggedAsDelegate;
    }

    public int getTotalInvitations() {
        return totalInvitations;
    }

    public int getAvailableInvitations() {
        return availableInvitations;
    }

    public String getCurrentFeeName() {
        return currentFeeName;
    }

    public long getCurrentFeeId() {
        return currentFeeId;
    }
}
