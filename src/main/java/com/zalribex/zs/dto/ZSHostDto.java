package com.zalribex.zs.dto;
// TEMPORARY local trial stand-in, never committed (zs writes the real one)
public class ZSHostDto {
    private String hostName; private String hostUrl;
    public ZSHostDto(String n, String u) { hostName = n; hostUrl = u; }
    public String getHostName() { return hostName; }
    public String getHostUrl() { return hostUrl; }
    public void setHostUrl(String u) { hostUrl = u; }
    public boolean isCurrentHost() { return false; }
}
