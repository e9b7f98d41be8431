/*
 * Constants for the watch side: database settings, extra keys for reps and weight, and the names
 * of translated texts.
 */
package com.zalribex.ismygymutils

object WatchConstants {
    const val DATABASE_VERSION = 4
    const val DATABASE_NAME = "ismygym_wearable_database"
    const val SAMPLING_PERIOD = 1000000

    object ExtraKeys {
        const val KEY_REPS = "KEY_REPS"
        const val KEY_WEIGHT = "KEY_WEIGHT"
    }

    /**
     * Translations reads these names from preferences at construction to fill its cache. Other
     * names still resolve through its preference fallback.
     */
    val TRANSLATION_KEYS = arrayOf(
            "watch_error_seleciona_rutina",
            "watch_error_health_kit_no_disponible",
            "watch_share_health_title",
            "watch_share_health_message",
            "watch_set_reps_weight",
            "valores_invalidos",
            "ejercicio_pausado_enviar_datos_titulo",
            "ejercicio_pausado_enviar_datos_mensaje",
            "watch_error_health_dispositivo_inalcanzable",
            "aceptar",
            "cancelar"
    )
}
