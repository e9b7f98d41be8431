/*
 * Gathers the shared string keys, numeric codes, size limits and relative path templates into one
 * place, so other code can refer to a name instead of repeating a literal. Each field is static
 * and set once when the class loads. The two arrays are built at that time, and only TAG_DEBUG
 * lacks final. Final fields initialised with a literal are compile-time constants that javac
 * copies into each class that reads them, so changing one of those values takes effect only after
 * those classes are recompiled. There are no methods, so there is no call order to respect.
 */
package com.zalribex.ismygym.utils;

import com.zalribex.zs.utils.ZSConstants;

/**
 * Extending ZSConstants makes the parent's static fields reachable through this class as well. A
 * field declared here with the same name as a parent field hides it for anyone writing
 * Constants.NAME, while ZSConstants.NAME still gives the parent's value.
 */
public class Constants extends ZSConstants
{
    /**
     * This is the only field in the class without final. Any code can assign a new tag, and every
     * later read anywhere in the process sees that value. Because it is not a compile-time
     * constant, it is read from the field each time rather than inlined into callers.
     */
    public static String TAG_DEBUG = "ismygym";
    public static final String PRIVATE_KEY = "estaEsMiClave";

    /**
     * An entry is identified by the string value, not by the constant name. Anything saved under
     * one of these strings is found again only by that exact string, so editing a value here
     * leaves earlier entries stored under the old text. Both UPPER_SNAKE and camelCase values
     * appear, and each is matched exactly as written.
     */
    public static final String PREF_CODE_PASSWORD_ENCRYPTED = "PREF_CODE_PASSWORD_ENCRYPTED";

    public static final String PREF_MANAGER_PASSWORD = "prefManagerPassword";
    public static final String PREF_NOTIFICATIONS = "prefNotifications";
    public static final String PREF_NOTIF_EVENTS = "prefNotifEvents";
    public static final String PREF_NOTIF_NEWS = "prefNotifNews";
    public static final String PREF_NOTIF_CHANGES_SCHEDULE = "prefNotifChangesSchedule";
    public static final String PREF_NOTIF_PROMOTIONS = "prefNotifPromotions";
    public static final String PREF_SHOW_RECOMMENDED_UPDATE_COUNTER = "PREF_SHOW_RECOMMENDED_UPDATE_COUNTER";
    public static final String PREF_LAST_RECOMMENDED_UPDATE_APP_VERSION = "PREF_LAST_RECOMMENDED_UPDATE_APP_VERSION";
    public static final String PREF_READ_NOTIFICATIONS_IDS = "prefReadNotificationsIds";
    public static final String PREF_NOTIFICATIONS_FETCH_DATE = "PREF_NOTIFICATIONS_FETCH_DATE";
    public static final String PREF_DEVICE_ID = "prefDeviceId";
    public static final String PREF_NOTIFICATION_TOKEN = "prefNotificationToken";
    public static final String PREF_FRANCHISE = "prefFranchise";
    public static final String PREF_SELECTED_CENTER = "prefSelectedCenter";
    public static final String PREF_BIOMETRIC_ACCESS_ENABLED = "PREF_BIOMETRIC_ACCESS_ENABLED";
    public static final String PREF_ASKED_WRITE_SETTINGS_PERMISSION = "prefAskedWriteSettingsPermission";
    public static final String PREF_IS_ROUTINE_HEALTH_ALERT_SHOWN_ONCE = "PREF_IS_ROUTINE_HEALTH_ALERT_SHOWN_ONCE";
    public static final String PREF_DELEGATE_USER_CODE = "PREF_DELEGATE_USER_CODE";
    public static final String PREF_DELEGATE_USER_LOGIN_TOKEN = "PREF_DELEGATE_USER_LOGIN_TOKEN";
    public static final String PREF_DELEGATE_USER_PASS_HASH = "PREF_DELEGATE_USER_PASS_HASH";

    /**
     * The two placeholder tokens are literal text with '#' at both ends. Replacing the whole token
     * keeps the surrounding text, for example "Code: #codigoPromocional#" with "ABC" becomes
     * "Code: ABC". A match needs both delimiters and the exact case.
     */
    public static final String PROMOTIONAL_CODE_REPLACABLE_STRING = "#codigoPromocional#";
    /**
     * The value 222 differs from every other request code in this class (111, 333, 444, 34, 2382,
     * 3831, 5555), so a handler comparing against them can tell each source apart.
     */
    public static final int REQUEST_CODE_ONLINE_PAYMENT = 222;
    public static final String PAY_METHOD_REPLACABLE_STRING = "#formaPago#";
    /**
     * The final modifier fixes only the array reference. The array holds one element, "L", and any
     * code can still assign OUT_OF_APP_PAYMENT_MODES[0]. A membership check using equals is
     * case-sensitive, so "l" would not match.
     */
    public static final String[] OUT_OF_APP_PAYMENT_MODES = new String[] {"L"};

    /**
     * Keys compare as exact, case-sensitive strings, so EXTRA_ROUTINE_STRING
     * ("EXTRA_ROUTINE_STRING") and EXTRA_ROUTINE_ID ("extraRoutineString") are distinct keys
     * despite their similar text. Several values differ from their constant names:
     * EXTRA_ROUTINE_NAME holds "EXTRA_EXERCISE_NAME" and EXTRA_MUSCLE_ID holds
     * "extraMuscleString". The writer and the reader must therefore use the same constant rather
     * than retyping the name.
     */
    public static final String EXTRA_ROUTINE_STRING = "EXTRA_ROUTINE_STRING";
    public static final String EXTRA_ROUTINE_EXERCISES = "EXTRA_ROUTINE_EXERCISES";
    public static final String EXTRA_ROUTINE_NAME = "EXTRA_EXERCISE_NAME";
    public static final String EXTRA_EXERCISE_INDEX = "EXTRA_EXERCISE_INDEX";
    public static final String EXTRA_EXERCISE_HASH = "EXTRA_EXERCISE_HASH";
    public static final String EXTRA_AGENDA_STRING = "extraCalendarString";
    public static final String EXTRA_ACTIVITY_STRING = "extraActivityString";
    public static final String EXTRA_SCHEDULE_ACTIVITY_STRING = "extraScheduleActivityString";
    public static final String EXTRA_ROOM_STRING = "extraRoomString";
    public static final String EXTRA_ROOM_NAME = "extraRoomName";
    public static final String EXTRA_MUSCLE_ID = "extraMuscleString";
    public static final String EXTRA_ROUTINE_CATEGORY_STRING = "extraRoutineCategoryString";
    public static final String EXTRA_WEEK_STRING = "extraWeekString";
    public static final String EXTRA_EVENT_STRING = "extraEventString";
    public static final String EXTRA_MEAL_STRING = "extraDishString";
    public static final String EXTRA_NEWS_STRING = "extraNewsString";
    public static final String EXTRA_PRIZE_STRING = "extraPrizeString";
    public static final String EXTRA_ROUTINE_ID = "extraRoutineString";
    public static final String EXTRA_EXERCISE_ID = "extraExerciseString";
    public static final String EXTRA_EXERCISE_SERIES = "extraExerciseSeries";
    public static final String EXTRA_EXERCISE_REPETITIONS = "extraExerciseRepetitions";
    public static final String EXTRA_FULLSCREEN = "extraFullscreen";
    public static final String EXTRA_SELECTED_FOOD_LIST = "extraSelectedFoodList";
    public static final String EXTRA_WEB_LINK = "extraWebLink";
    public static final String EXTRA_GROUP_STRING = "extraGroupString";
    public static final String EXTRA_SCREEN_TITLE = "extraScreenTitle";
    public static final String EXTRA_IMAGE_URI_STRING = "extraImageUriString";
    public static final String EXTRA_PASS_STRING = "extraPassString";
    public static final String EXTRA_FORM_ID = "extraFormString";
    public static final String EXTRA_IS_FORM = "extraIsForm";
    public static final String EXTRA_GROUP_MESSAGE_STRING = "extraGroupMessageString";
    public static final String EXTRA_PROMOTION_STRING = "extraPromotionString";
    public static final String EXTRA_DOCUMENT_DTO = "extraDocumentDto";
    public static final String EXTRA_SHOP_CATEGORY = "extraShopCategory";
    public static final String EXTRA_PURCHASABLE_PRODUCT = "extraPurchasableProduct";
    public static final String EXTRA_BOND_STRING = "extraBondString";
    public static final String EXTRA_CAMERA_ACTIVITY_BACKGROUND = "cameraActivityBackground";
    public static final String EXTRA_HAS_LOGGED_IN = "extraHasLoggedIn";
    public static final String EXTRA_RESETTING_APP = "extraResettingApp";
    /**
     * From here on, several values drop the "extra" prefix (profileDataId, invitedProfile,
     * errorCode, streamingVideoId). This matters only to code matching raw strings, since lookups
     * use the value as written.
     */
    public static final String EXTRA_SEE_PROFILE_DATA_ID = "profileDataId";
    public static final String EXTRA_SEE_PROFILE_DATA_NICK_NAME = "extraNickName";
    public static final String EXTRA_SEE_PROFILE_DATA_AVATAR_URL = "extraAvatarUrl";
    public static final String EXTRA_SEE_PROFILE_DATA_GUEST = "invitedProfile";
    public static final String EXTRA_SEE_PROFILE_DATA_CHECK_OWN_PROFILE = "checkOwnProfile";
    public static final String EXTRA_SEE_PROFILE_DATA_PUBLIC = "publicProfile";
    public static final String EXTRA_WEBVIEW_ALLOW_FOLLOW_LINKS = "EXTRA_WEBVIEW_ALLOW_FOLLOW_LINKS";
    public static final String EXTRA_RESERVATION_AS_MEMBER = "extraReservationAsMember";
    public static final String EXTRA_WEB_TITLE = "extraWebTitle";
    public static final String EXTRA_WEIGHT_DETAIL_ID = "extraWeight";
    public static final String EXTRA_CHANGING_NUMBER = "extraChangingNumber";
    public static final String EXTRA_STREAMING_VIDEO_ID = "streamingVideoId";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_SKIP_UPDATE_NEEDED = "EXTRA_SKIP_UPDATE_NEEDED";
    public static final String EXTRA_PAYMENT_URL = "extraPaymentUrl";
    public static final String EXTRA_PAYMENT_OK_MESSAGE = "extraPaymentOkMessage";
    public static final String EXTRA_PAYMENT_KO_MESSAGE = "extraPaymentKoMessage";
    public static final String EXTRA_MACROS_DTO = "extraMacrosDto";
    public static final String EXTRA_CLOSE_ACTIVITY = "extraCloseActivity";
    public static final String EXTRA_PAYMENT_BLOCKED = "extraPaymentBlocked";
    public static final String EXTRA_PAYMENT_BLOCKED_MESSAGE = "extraPaymentBlockedMessage";
    public static final String EXTRA_SIGN_DOCUMENT_BLOCKED_MESSAGE = "extraSignDocumentBlockedMessage";
    public static final String EXTRA_SIGN_DOCUMENT_BLOCK_SCREEN = "extraSignDocumentBlockScreen";
    public static final String EXTRA_FORM_BLOCKED = "extraFormBlocked";
    public static final String EXTRA_FORM_BLOCKED_MESSAGE = "extraFormBlockedMessage";
    public static final String EXTRA_CONDITIONS_BLOCKED_MESSAGE = "extraConditionsBlockedMessage";
    public static final String EXTRA_NOTIFICATION = "extraNotification";
    public static final String EXTRA_FORCE_LANDSCAPE = "extraForceLandscape";
    public static final String EXTRA_IS_SELECTABLE_AMOUNT = "extraIsSelectableAmount";
    public static final String EXTRA_GALLERY = "EXTRA_GALLERY";
    public static final String EXTRA_CROP_FIXED_RATIO = "extraCropFixedRatio";
    public static final String EXTRA_CROP_SIZE_X = "extraCropSizeX";
    public static final String EXTRA_CROP_SIZE_Y = "extraCropSizeY";
    public static final String EXTRA_MANAGER_JSON_DATA = "extraManagerJsonData";


    /**
     * The first access-control key is "accessControlConfigActivity", while the next five share the
     * configSession prefix. The values, not the constant names, show which of them form the
     * session group.
     */
    public static final String EXTRA_ACCESS_CONTROL_CONFIG_ACTIVITY = "accessControlConfigActivity";
    public static final String EXTRA_ACCESS_CONTROL_CONFIG_OPERATION_MODE = "configSessionOperationMode";
    public static final String EXTRA_ACCESS_CONTROL_CONFIG_VALIDATE_RESERVATION = "configSessionValidateReservation";
    public static final String EXTRA_ACCESS_CONTROL_CONFIG_SESSION_ID = "configSessionId";
    public static final String EXTRA_ACCESS_CONTROL_CONFIG_VALIDATE_QUOTA = "configSessionValidateQuota";
    public static final String EXTRA_ACCESS_CONTROL_CONFIG_PREVIOUS_MINUTES = "configSessionPreviousMinutes";

    public static final String EXTRA_RESULT_IMAGE_PATH = "imagePath";

    public static final String EXTRA_RESERVATION_INFO_ACTIVITY_ENABLE_RESERVATION_BUTTON = "enableReservationButton";

    /**
     * A file name including its extension, used exactly as written.
     */
    public static final String FONT_DEFAULT = "Roboto-Regular.ttf";
    /**
     * These dimensions are plain ints with no unit attached. INCIDENT_IMAGE_WIDTH and
     * INCIDENT_IMAGE_HEIGHT form 1920:1080, which is 16:9. AVATAR_SIZE (1024) and QR_CODE_SIZE
     * (512) are single numbers, so they describe a square only if the caller applies them to both
     * sides.
     */
    public static final int AVATAR_SIZE = 1024;
    public static final int GROUP_IMAGE_MAX_SIZE = 1280;
    public static final int INCIDENT_IMAGE_WIDTH = 1920;
    public static final int INCIDENT_IMAGE_HEIGHT = 1080;
    public static final int GROUPS_IMAGE_COMPRESSION = 100;
    public static final int QR_CODE_SIZE = 512;
    public static final int NUMBER_OF_AVATAR_COLUMNS = 8;
    public static final int CLICK_TIMES_TO_CLEAR_CENTER = 7;
    /**
     * PASSWORD_MIN_LENGTH and RESERVATION_CODE_LENGTH both hold 6 but are separate constants, so
     * changing one leaves the other untouched.
     */
    public static final int PASSWORD_MIN_LENGTH = 6;
    /**
     * The expression 10 * 1024 * 1024 is evaluated in int arithmetic as 10,485,760, far below
     * Integer.MAX_VALUE (2,147,483,647), and is then widened to long. A limit of about 2048 MiB or
     * more written this way would overflow before the widening unless one factor carried an L
     * suffix.
     */
    public static final long MAX_FORM_DOCUMENT_SIZE = 10 * 1024 * 1024;
    public static final int RESERVATION_CODE_LENGTH = 6;

    /**
     * Notification names match by exact value, like the keys above. For example,
     * NOTIFICATION_WEIGHTS_UPDATED holds "wightsUpdated", and code that uses the raw text instead
     * of this constant must spell it that way.
     */
    public static final String NOTIFICATION_MUST_SIGN_DOCUMENTS = "notificationMustSignDocuments";
    public static final String NOTIFICATION_MUST_PAY = "notificationMustPay";
    public static final String NOTIFICATION_MUST_FILL_FORM = "notificationMustFillForm";
    public static final String NOTIFICATION_MUST_FILL_POLL = "notificationMustFillPoll";
    public static final String NOTIFICATION_PURCHASE_OK = "notificationPurchaseOk";
    public static final String NOTIFICATION_PURCHASE_KO = "notificationPurchaseKo";
    public static final String NOTIFICATION_RESERVATION_DONE_OK = "reservationDoneOk";
    public static final String NOTIFICATION_PUSH_RECEIVED = "notificationPushReceived";
    public static final String NOTIFICATION_FINISH_ACTIVITY = "notificationFinishActivity";
    public static final String NOTIFICATION_OPEN_MENU_OPTION = "notificationOpenMenuOption";
    public static final String NOTIFICATION_WEIGHTS_UPDATED = "wightsUpdated";
    public static final String NOTIFICATION_MACROS_UPDATED = "macrosUpdated";
    public static final String NOTIFICATION_MUST_ACCEPT_CONDITIONS = "notificationMustAcceptConditions";
    public static final String NOTIFICATION_MUST_UPDATE_PROFILE = "NOTIFICATION_MUST_UPDATE_PROFILE";

    /**
     * The request codes 111, 333, 444, 3831, 34, 2382 and 5555, plus 222 declared earlier, are
     * pairwise distinct. A new code must avoid all eight so that a callback comparing against them
     * can still tell the sources apart.
     */
    public static final int REQUEST_CODE_RESERVATION = 111;
    public static final int REQUEST_CODE_SIGN_DOCUMENT = 333;
    public static final int REQUEST_CODE_VIEW_VIDEO = 444;
    public static final int REQUEST_SELECT_DOCUMENT = 3831;
    public static final int REQUEST_CODE_AVATAR_IMAGE = 34;
    public static final int REQUEST_CODE_WRITE_SETTINGS_PERMISSION = 2382;
    public static final int REQUEST_PERMISSION_NOTIFICATION = 5555;

    /**
     * This array is empty, so its length is 0 and a loop over it runs zero times. With a final
     * reference and no slots, it cannot be altered.
     */
    public static final String[] REQUEST_PERMISSIONS = new String[]{};

    /**
     * Six distinct codes run from 402 through 407 but are declared out of numeric order: 403 is
     * the conditions code and 404 is the payment code. Each can serve as its own switch case.
     * ERROR_CODE_UPDATE_NEEDED (4006) lies far outside this range, so a range check over 402 to
     * 407 never catches it.
     */
    public static final int RESPONSE_CODE_MUST_SIGN = 402;
    public static final int RESPONSE_CODE_MUST_PAY = 404;
    public static final int RESPONSE_CODE_MUST_ACCEPT_CONDITIONS = 403;
    public static final int RESPONSE_CODE_MUST_FILL_FORM = 405;
    public static final int RESPONSE_CODE_MUST_FILL_POLL = 406;
    public static final int RESPONSE_CODE_MUST_UPDATE_PROFILE = 407;

    public static final int ERROR_CODE_UPDATE_NEEDED = 4006;

    /**
     * This is a String.format template with two %s slots, filled in order with the version first
     * and the language second. For example, arguments "3" and "en" give
     * config/lang?version=3&idioma=en. Passing only one argument throws
     * MissingFormatArgumentException.
     */
    public static final String ENDPOINT_GET_TRANSLATIONS = "config/lang?version=%s&idioma=%s";

    /**
     * The endpoint strings are relative paths with no leading slash. Those without a format
     * specifier are used as they stand. The GET, POST, DELETE or ADD word in a constant's name is
     * not carried in the string itself.
     */
    public static final String ENDPOINT_GET_MAIN_MENU_SECTIONS = "config/menu";
    public static final String ENDPOINT_GET_CENTER_CONFIGURATION = "config/config";
    public static final String ENDPOINT_GET_FOOD_CONFIG = "alimento/config";
    public static final String ENDPOINT_GET_CONFIG_CONTROL_ACCESS = "gestor/configControlAcceso";

    public static final String ENDPOINT_POST_SIGNIN_DEPEDENT_USER = "socio/loginDelegado";

    public static final String ENDPOINT_GET_RESERVATIONS_LIST = "reserva/MisReservas";
    public static final String ENDPOINT_POST_MAKE_RESERVATION = "reserva/reservar";
    public static final String ENDPOINT_GET_PASSES_LIST = "socio/bonos";
    public static final String ENDPOINT_GET_AGENDA = "socio/agenda";
    public static final String ENDPOINT_POST_REGISTER_AGENDA = "socio/registrarAgenda";
    public static final String ENDPOINT_GET_DIET = "socio/dieta";
    public static final String ENDPOINT_GET_MEALS = "socio/nutricion";
    public static final String ENDPOINT_GET_QR_CODE = "socio/codigoQR";
    public static final String ENDPOINT_GET_NEWS_LIST = "noticia/list";
    public static final String ENDPOINT_GET_CANCEL_RESERVATION = "reserva/cancelarReserva&id=%d";

    public static final String ENDPOINT_GET_PROFILE_DATA = "socio/datosPerfil";
    public static final String ENDPOINT_POST_MEMBER_PROFILE = "socio/perfil";
    public static final String ENDPOINT_POST_CHANGE_FEE = "socio/cambiarTarifa";
    public static final String ENDPOINT_POST_ACCEPT_CONDITIONS = "socio/aceptarLegalPrivacidad";
    /**
     * A %d slot accepts only integral arguments such as Integer or Long. Passing a String or a
     * Double makes String.format throw IllegalFormatConversionException, while an id of 5 gives
     * franquicia/detalle?id=5.
     */
    public static final String ENDPOINT_GET_FRANCHISE = "franquicia/detalle?id=%d";
    public static final String ENDPOINT_POST_USER_REGISTER_MACROS = "socio/registrarMacro";
    public static final String ENDPOINT_GET_USER_MACROS = "socio/macros";

    public static final String ENDPOINT_POST_RECOVER_USER_CODE = "socio/recuperarCodigoSocio";
    public static final String ENDPOINT_POST_RECOVER_USER_PASSWORD = "socio/recuperarPassword";
    public static final String ENDPOINT_GET_LOGOUT_USER = "socio/logout";
    public static final String ENDPOINT_POST_REGISTER = "socio/registro";
    public static final String ENDPOINT_POST_UPDATE_PROFILE_DATA = "socio/actualizarDatosPerfil";
    public static final String ENDPOINT_GET_ACTIVITIES_LIST = "actividad/list";
    public static final String ENDPOINT_GET_ACTIVITIES_NOW = "actividad/ahora";
    /**
     * These templates take two %d slots, id then page. For example,
     * String.format(ENDPOINT_GET_ACTIVITY_RESERVATIONS, 12, 0) gives
     * reserva/list?idActividad=12&pagina=0. The room variant shares the path and differs only in
     * the query name, idSala instead of idActividad, so using the wrong constant queries by the
     * other kind of id without any error.
     */
    public static final String ENDPOINT_GET_ACTIVITY_RESERVATIONS = "reserva/list?idActividad=%d&pagina=%d";
    public static final String ENDPOINT_GET_ROOM_RESERVATIONS = "reserva/list?idSala=%d&pagina=%d";
    public static final String ENDPOINT_GET_ROOM_SCHEDULES_BY_ACTIVITY = "horario/list?idActividad=%d&pagina=%d";
    public static final String ENDPOINT_GET_ROOM_SCHEDULES = "horario/list?idSala=%d&pagina=%d";
    public static final String ENDPOINT_GET_ROOM_LIST = "sala/list";
    public static final String ENDPOINT_GET_MUSCLE_LIST = "musculo/list";
    public static final String ENDPOINT_GET_MUSCLE = "musculo/musculo?id=%d";
    public static final String ENDPOINT_GET_ROUTINES_LIST = "rutina/list?id=%d";
    public static final String ENDPOINT_GET_ROUTINE_CATEGORIES_LIST = "rutina/categorias";
    public static final String ENDPOINT_GET_EXERCISE_LIST = "ejercicio/list?id=%d";
    public static final String ENDPOINT_GET_CHECK_USER= "socio/check";
    public static final String ENDPOINT_GET_ROUTINE_DETAIL = "rutina/rutina?id=%d";
    public static final String ENDPOINT_GET_EXERCISES_ROUTINE_LIST = "rutina/ejercicios?id=%d";
    public static final String ENDPOINT_GET_EXERCISE_DETAIL = "ejercicio/ejercicio?id=%d";
    /**
     * This is the only single-argument template here that uses %s. The hash is inserted as given,
     * and String.format applies no escaping to it.
     */
    public static final String ENDPOINT_GET_EXERCISE_DETAIL_BY_HASH = "ejercicio/hash?h=%s";
    public static final String ENDPOINT_GET_LIST_FOOD = "alimento/list";
    public static final String ENDPOINT_POST_FOOD_SUGGESTION = "alimento/sugerir";
    public static final String ENDPOINT_GET_ONLINE_ID_RESERVATION = "reserva/codigoAccesoReservaOnline?id=%d";
    public static final String ENDPOINT_POST_FIND_CENTER_BY_USER_CODE = "centro/login";
    public static final String ENDPOINT_GET_CENTERS_LIST = "centro/list";
    public static final String ENDPOINT_POST_SUGGESTION = "centro/sugerencias";
    public static final String ENDPOINT_GET_EVENTS_LIST = "evento/list";
    public static final String ENDPOINT_GET_PROMOTIONS_LIST = "promocion/list";
    public static final String ENDPOINT_GET_CUOTA_LIST = "socio/cuotas";
    public static final String ENDPOINT_GET_OLD_RESERVATIONS = "reserva/historico";
    public static final String ENDPOINT_GET_PURCHASABLE_PRODUCT_LIST = "tienda/list?categoria=%d";
    public static final String ENDPOINT_GET_PURCHASABLE_BOND_LIST = "bono/list";
    public static final String ENDPOINT_GET_SAVE_NOTIFICATION_TOKEN = "notificacion/notificationToken";
    public static final String ENDPOINT_GET_NOTIFICATIONS_LIST = "notificacion/list";
    public static final String ENDPOINT_POST_NOTIFICATIONS_SETTINGS = "notificacion/save";
    public static final String ENDPOINT_GET_FAQ= "faq/list";
    public static final String ENDPOINT_GET_POINT_TRANSACTIONS_LIST = "socio/transaccionesPuntos";
    public static final String ENDPOINT_GET_PRIZE_LIST = "premio/list";
    public static final String ENDPOINT_GET_CHALLENGE = "reto/reto";
    public static final String ENDPOINT_POST_RECORD_CHALLENGE = "reto/participar?id=%d";
    public static final String ENDPOINT_GET_VIDEOS = "video/list?id=%d";
    public static final String ENDPOINT_GET_VIDEOS_CATEGORIES = "video/categorias";
    public static final String ENDPOINT_GET_GROUPS = "socio/grupos";
    /**
     * Group messages take the group id and then a page number, under a query name pag instead of
     * the pagina used by the reservation and schedule lists. For example, 7 and 2 give
     * socio/mensajesGrupo?id=7&pag=2.
     */
    public static final String ENDPOINT_GET_GROUP_MESSAGES = "socio/mensajesGrupo?id=%d&pag=%d";
    public static final String ENDPOINT_GET_JOIN_GRUOP = "socio/inscribirseGrupo?id=%d";
    public static final String ENDPOINT_GET_LEAVE_GRUOP = "socio/dejarGrupo?id=%d";
    public static final String ENDPOINT_POST_SEND_MESSAGE_GROUP = "socio/enviarMensajeGrupo?id=%d";
    public static final String ENDPOINT_POST_CHANGE_CONFIGURATION_GROUP ="socio/configuracionGrupo?id=%d";
    public static final String ENDPOINT_GET_LIST_FORM = "formulario/listFormularios";
    public static final String ENDPOINT_GET_LIST_POLL = "formulario/listEncuestas";
    public static final String ENDPOINT_GET_DETAIL_FORM = "formulario/ver?id=%d";
    public static final String ENDPOINT_POST_FORM = "formulario/envio?id=%d";
    public static final String ENDPOINT_GET_WEIGHT_LIST = "socio/controlPeso";
    public static final String ENDPOINT_GET_WEIGHT_DETAIL = "socio/detalleControlPeso?id=%d";
    public static final String ENDPOINT_POST_REGISTER_WEIGHT = "socio/registrarControlPeso";
    public static final String ENDPOINT_GET_GALLERIES = "galeria/list";
    public static final String ENDPOINT_GET_PURCHASABLE_CATEGORIES_LIST = "tienda/categorias";
    public static final String ENDPOINT_GET_USER_DOCUMENTS = "socio/documentos";
    public static final String ENDPOINT_POST_DOCUMENT_SIGN = "socio/firmarDocumento?id=%d";
    public static final String ENDPOINT_GET_DOWNLOADABLE_DOCUMENTS = "documento/list?id=%d";
    public static final String ENDPOINT_GET_DOWNLOADABLE_DOCUMENT_CATEGORIES = "documento/categorias";
    public static final String ENDPOINT_GET_DOWNLOAD_DOCUMENT = "documento/descargar?id=%d";
    public static final String ENDPOINT_POST_DELETE_REGISTER_WEIGHT = "socio/eliminarControlPeso?id=%d";
    public static final String ENDPOINT_GET_USER_INVITATIONS = "socio/invitaciones";
    public static final String ENDPOINT_POST_NEW_INVITATION = "socio/enviarInvitacion";
    public static final String ENDPOINT_POST_NEW_INCIDENCE = "incidencia/registrar";

    /**
     * Each of these three record templates takes one %d id. Because they differ only in path and
     * action, passing the right id to the wrong constant still formats without error.
     */
    public static final String ENDPOINT_DELETE_EXERCISE_RECORD = "ejercicio/eliminarRegistro?id=%d";
    public static final String ENDPOINT_ADD_EXERCISE_RECORD = "ejercicio/nuevoRegistro?id=%d";
    public static final String ENDPOINT_ADD_ROUTINE_RECORD = "rutina/nuevoRegistro?id=%d";
    public static final String ENDPOINT_GET_WAIT_LISTS = "reserva/miListaEspera";
    public static final String ENDPOINT_POST_ENTER_WAIT_LIST= "reserva/incribirseListaEspera";
    public static final String ENDPOINT_POST_CONFIRM_WAIT_LIST = "reserva/confirmarListaEspera";
    public static final String ENDPOINT_GET_CANCEL_WAIT_LIST = "reserva/cancelarListaEspera?id=%d";
    /**
     * Member login, manager login and the delegate login in ENDPOINT_POST_SIGNIN_DEPEDENT_USER are
     * three separate paths under socio and gestor. None of them takes format arguments.
     */
    public static final String ENDPOINT_POST_LOGIN_USER = "socio/login";
    public static final String ENDPOINT_POST_MANAGER_LOGIN = "gestor/login";
    public static final String ENDPOINT_POST_CONTROL_ACCESS_USERS = "gestor/sociosControlAcceso";
    public static final String ENDPOINT_GET_BANNER_LIST = "banner/list";
    public static final String ENDPOINT_GET_FEES_LIST = "tarifa/list";
    public static final String ENDPOINT_GET_SHOP_ZONES = "tienda/zonas";
    public static final String ENDPOINT_POST_BUY_PRODUCT = "tienda/comprar";
    public static final String ENDPOINT_POST_BECOME_UNREPRESENTED = "socio/eliminarDelegacion";
    public static final String ENDPOINT_POST_DELEGATE = "socio/delegar";
    /**
     * This path sits with ENDPOINT_GET_CONFIG_CONTROL_ACCESS and
     * ENDPOINT_POST_CONTROL_ACCESS_USERS under gestor. None of the three has a format specifier,
     * so each can be used without calling String.format.
     */
    public static final String ENDPOINT_POST_CHECK_CONTROL_ACCESS = "gestor/controlAcceso";
}
