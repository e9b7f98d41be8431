/*
 * Pairs a server name with its URL, and identity rests on the name alone. equals and hashCode use
 * only hostName, so changing the URL with setHostUrl leaves the host equal to its old self and
 * with the same hash, and two null names count as equal. isCurrentHost asks ZSHostsManager for its
 * current host and compares by that same name rule.
 */
package com.zalribex.zs.dto;

import com.zalribex.zs.utils.ZSHostsManager;

/**
 * One selectable server: a name and its URL. Hosts are the same host when their names match
 * (ZSHostsManager.saveHost replaces the URL of the host with that name).
 */
public class ZSHostDto {
    private String hostName;
    private String hostUrl;

    public ZSHostDto(String hostName, String hostUrl) {
        this.hostName = hostName;
        this.hostUrl = hostUrl;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public boolean isCurrentHost() {
        ZSHostDto current = ZSHostsManager.getInstance().getCurrentHost();
        return current != null && current.equals(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ZSHostDto)) return false;
        ZSHostDto other = (ZSHostDto) o;
        return hostName != null ? hostName.equals(other.hostName) : other.hostName == null;
    }

    @Override
    public int hashCode() {
        return hostName != null ? hostName.hashCode() : 0;
    }
}
