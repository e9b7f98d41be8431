/*
 * Holds access-control settings read from one JSON object: two validation flags, a minute count
 * and three lists of nested DTOs. parseJson fills every field in one pass. Each list is built by
 * optRemoteDtoArray from its own RemoteDto subclass, so Session, Mode and Activity each parse
 * their own array elements. The outer class has getters only and no setters.
 */
package com.zalribex.ismygym.dto;

import java.util.List;

import org.json.JSONObject;

public class AccessControlConfigDto extends RemoteDto {

    private boolean validateCuota;
    private boolean validateReservation;
    private int minutes;

    private List<Session> sessions;
    private List<Mode> modes;
    private List<Activity> activities;

    @Override
    protected void parseJson(JSONObject json) {
        validateReservation = optBoolean(json, "validar_reserva", false);
        validateCuota = optBoolean(json,"validar_cuota",false);
        minutes = optInt(json, "minutos_previos", 0);

        sessions = optRemoteDtoArray(json, "sesiones", Session.class);
        modes = optRemoteDtoArray(json, "modos_funcionamiento", Mode.class);
        activities = optRemoteDtoArray(json, "actividades", Activity.class);
    }

    public boolean isValidateCuota() {
        return validateCuota;
    }

    public boolean isValidateReservation() {
        return validateReservation;
    }

    public int getMinutes() {
        return minutes;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public List<Mode> getModes() {
        return modes;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * A named operating mode, whose fallbacks are "-" for the name and "A" for the mode code.
     */
    public static class Mode extends RemoteDto {
        private String name;
        private String mode;

        @Override
        protected void parseJson(JSONObject json) {
            name = optString(json,"nombre","-");
            mode = optString(json,"modo","A");
        }

        public String getName() {
            return name;
        }

        public String getMode() {
            return mode;
        }

    }

    public static class Session extends RemoteDto {
        private String name;
        /**
         * Boxed Integer, but it only ever receives an int from optInt with 0 as fallback, so it is
         * not null once parseJson has run.
         */
        private Integer id;

        @Override
        protected void parseJson(JSONObject json) {
            name = optString(json,"nombre","-");
            id = optInt(json,"id_sesion",0);
        }

        public String getName() {
            return name;
        }

        public Integer getId() {
            return id;
        }

    }


    /**
     * Unlike Session, the id here is a long with -1 as fallback, the name falls back to "", and
     * both fields have setters.
     */
    public static class Activity extends RemoteDto {
        private String name;
        private long id;

        @Override
        protected void parseJson(JSONObject json) {
            id = optLong(json, "id_actividad", -1L);
            name = optString(json,"nombre","");
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }


}
