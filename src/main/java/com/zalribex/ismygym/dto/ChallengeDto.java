/*
 * Models a challenge read from JSON: its texts, video and image, period, state, ranking, and what
 * a participant is asked to submit. parseJson converts "estado" through ChallengeState.fromTitle.
 * It reads both the single participation object and the ranking list as nested UserRanking
 * instances, which in turn hold a UsuarioDto. isAllowedToJoin combines the server flag with the
 * parsed state, and getVideoUrlNoRedirect builds a query-tagged video URL when called.
 */
package com.zalribex.ismygym.dto;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ChallengeDto extends RemoteDto {

    private long id;
    private String title;
    private ChallengeState state;
    private boolean isRankingActive;
    private List<UserRanking> ranking;
    private boolean isAllowedToJoin;
    private String description;
    private String videoUrl;
    private Date fromDate;
    private Date toDate;
    private String endMessage;
    private String imageUrl;
    private UserRanking myParticipation;

    private boolean askImage;
    private boolean askText;
    private boolean askLink;
    private boolean askLocation;
    private boolean isLocationDraggable;

    @Override
    protected void parseJson(JSONObject json) {
        // String fields fall back to "" and the two dates fall back to null.
        id = optLong(json, "id_reto", -1L);
        title = optString(json, "titulo", "");
        description = optString(json, "descripcion", "");
        videoUrl = optString(json, "link_video", "");
        // Empty or unrecognised state text maps to FINISHED; see fromTitle.
        state = ChallengeState.fromTitle(optString(json,"estado",""));
        isRankingActive = optBoolean(json, "tiene_ranking", false);
        isAllowedToJoin = optBoolean(json, "acepta_participacion_socio", false);
        fromDate = optDate(json, "fecha_hora_desde", null);
        toDate = optDate(json, "fecha_hora_hasta", null);
        endMessage = optString(json, "texto_fin", "");
        imageUrl = optString(json, "url_imagen", "");

        // Parsed with the same UserRanking class used for the ranking list.
        myParticipation = optRemoteDto(json, "participacion", UserRanking.class);

        isLocationDraggable = optBoolean(json, "ubicacion_modificable", false);

        askImage = optBoolean(json, "solicitar_foto", false);
        askText = optBoolean(json, "solicitar_texto", false);
        askLink = optBoolean(json, "solicitar_link", false);
        askLocation = optBoolean(json, "solicitar_ubicacion", false);

        ranking = optRemoteDtoArray(json, "ranking", UserRanking.class);
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public ChallengeState getState() {
        return state;
    }

    public boolean isRankingActive() {
        return isRankingActive;
    }

    public List<UserRanking> getRanking() {
        return ranking;
    }

    public boolean isAllowedToJoin() {
        // Both conditions must hold: the raw "acepta_participacion_socio" flag and a PUBLISHED
        // state. For example, a true flag with state "finalizado", or with missing state text
        // (which becomes FINISHED), returns false.
        return isAllowedToJoin && state == ChallengeState.PUBLISHED;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public String getEndMessage() {
        return endMessage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public UserRanking getMyParticipation() {
        return myParticipation;
    }

    public boolean isAskImage() {
        return askImage;
    }

    public boolean isAskText() {
        return askText;
    }

    public boolean isAskLink() {
        return askLink;
    }

    public boolean isAskLocation() {
        return askLocation;
    }

    public boolean isLocationDraggable() {
        return isLocationDraggable;
    }

    /**
     * Cargar la URL del vídeo, pero sin redirecciones...
     */
    public String getVideoUrlNoRedirect() {
        // An empty videoUrl, which is also the fallback passed in parseJson, returns null;
        // otherwise noRedirect=true is appended as a query parameter.
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        } else {
            try {
                Uri uri = Uri.parse(videoUrl);
                return uri.buildUpon()
                        .appendQueryParameter("noRedirect", "true")
                        .build()
                        .toString();
            } catch (Exception e) {
                // Any exception while parsing or building is swallowed and reported as null.
                return null;
            }
        }
    }

    public enum ChallengeState {
        FINISHED("finalizado"),
        PUBLISHED("publicado");

        private final String title;

        ChallengeState(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Matching ignores case, so "Publicado" gives PUBLISHED; null, empty and unmatched text
         * all give FINISHED and never null.
         */
        public static ChallengeState fromTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                for (ChallengeState element : ChallengeState.values()) {
                    if (element.getTitle().equalsIgnoreCase(title)) {
                        return element;
                    }
                }
            }
            return FINISHED;
        }
    }

    /**
     * One participant's entry; score and rank are boxed so they can be null when not supplied.
     */
    public static class UserRanking extends RemoteDto {

        private long id;
        private Date joinedDate;
        private Integer score;
        private boolean won;
        private int state;
        private UsuarioDto user;
        private Integer rank;

        @Override
        protected void parseJson(JSONObject json) {
            id = optLong(json, "id_reto_socio", -1L);
            joinedDate = optDate(json, "fecha_alta", null);
            // -1 is used as the "no score" marker, so score stays null when the value read is -1;
            // "puntos": 12 gives 12, while a sent value of -1 is also treated as absent.
            int optInt = optInt(json, "puntos", -1);
            if (optInt != -1) {
                score = optInt;
            }

            won = optBoolean(json, "es_ganador", false);
            // Kept as a raw int with 0 as fallback; it is not mapped to ChallengeState.
            state = optInt(json, "estado", 0);

            user = optRemoteDto(json, "socio", UsuarioDto.class);

            // Same marker handling as score: rank stays null when "posicion_ranking" reads -1.
            int optRank = optInt(json, "posicion_ranking", -1);
            if (optRank != -1) {
                rank = optRank;
            }
        }

        public long getId() {
            return id;
        }

        public Date getJoinedDate() {
            return joinedDate;
        }

        public Integer getScore() {
            return score;
        }

        public boolean isWon() {
            return won;
        }

        public int getState() {
            return state;
        }

        public UsuarioDto getUser() {
            return user;
        }

        public Integer getRank() {
            return rank;
        }
    }

}
