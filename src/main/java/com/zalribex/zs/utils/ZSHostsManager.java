/*
 * Keeps the list of named hosts as Gson JSON in preferences under "sharedPrefHosts", with the
 * selected host's name under "sharedPrefCurrentHost". getInstance creates the single instance
 * lazily, and its constructor seeds three default hosts when nothing is stored. Every method reads
 * or rewrites the whole stored list, so no copy is kept in memory between calls.
 */
package com.zalribex.zs.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalribex.zs.dto.ZSHostDto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ZSHostsManager {
    private static ZSHostsManager singleton;
    public static ZSHostsManager getInstance() {
        if (singleton == null) {
            singleton = new ZSHostsManager();
        }
        return singleton;
    }

    private ZSHostsManager(){
        init();
    }

    public void init() {
        // Seeds only when the stored string has length zero, so a list that has been saved is
        // never replaced here.
        if (ZSPreferencesUtils.getString("sharedPrefHosts").length()==0) {
            ZSHostDto zSHostDtoDebug = new ZSHostDto("debug","http://www.debug.example");
            ZSHostDto zSHostDtoStaging = new ZSHostDto("staging", "http://www.staging.example");
            ZSHostDto zSHostDtoRelease = new ZSHostDto("release", "http://www.release.example");
            List<ZSHostDto> zSHostDtoList = new ArrayList<>();
            zSHostDtoList.add(zSHostDtoDebug);
            zSHostDtoList.add(zSHostDtoStaging);
            zSHostDtoList.add(zSHostDtoRelease);

            saveHosts(zSHostDtoList);
        }
    }

    public List<ZSHostDto> getHosts() {
        Type type = new TypeToken<ArrayList<ZSHostDto>>(){}.getType();
        Gson gson = new Gson();
        String hostsJson = ZSPreferencesUtils.getString("sharedPrefHosts");
        List<ZSHostDto> zSHostDtoList = gson.fromJson(hostsJson, type);
        return zSHostDtoList;
    }

    public ZSHostDto getCurrentHost() {
        String name = ZSPreferencesUtils.getString("sharedPrefCurrentHost");
        // With no selection stored, "release" is chosen and persisted; null is returned when no
        // stored host has the selected name.
        if (name.length()==0) {
            name="release";
            ZSPreferencesUtils.putString("sharedPrefCurrentHost","release");
        }

        List<ZSHostDto> zSHostDtoList = getHosts();
        for (ZSHostDto zSHostDto : zSHostDtoList)
            if (zSHostDto.getHostName().equals(name))
                return zSHostDto;

        return null;
    }

    public void setCurrentHost(ZSHostDto zSHostDto) {
        ZSPreferencesUtils.putString("sharedPrefCurrentHost",zSHostDto.getHostName());
    }

    public void saveHosts(List<ZSHostDto> zSHostDtoList) {
        Type type = new TypeToken<ArrayList<ZSHostDto>>(){}.getType();
        Gson gson = new Gson();
        String json = gson.toJson(zSHostDtoList, type);
        ZSPreferencesUtils.putString("sharedPrefHosts",json);
    }

    public void saveHost(ZSHostDto zSHostDtoNew) {
        Boolean overwritten = false;

        List<ZSHostDto> zSHostDtoList = getHosts();
        for (ZSHostDto zSHostDto : zSHostDtoList) {
            // Matching uses ZSHostDto.equals; a match keeps its entry and only takes the new URL,
            // otherwise the host is appended.
            if (zSHostDto.equals(zSHostDtoNew)) {
                zSHostDto.setHostUrl(zSHostDtoNew.getHostUrl());
                overwritten = true;
                break;
            }
        }
        if (!overwritten) {
            zSHostDtoList.add(zSHostDtoNew);
        }

        saveHosts(zSHostDtoList);
    }

    public void removeHost(ZSHostDto zSHostDto) {
        List<ZSHostDto> zSHostDtoList = getHosts();
        // Removes only the first entry equal to the argument, then saves the whole list back.
        zSHostDtoList.remove(zSHostDto);
        saveHosts(zSHostDtoList);
    }
}
