/*
 * Keeps the server addresses the platform connects to and remembers which one last worked, as a
 * process-wide singleton. Type 0 addresses come from built-in lists chosen by serverMode and the
 * system language, optionally replaced through a system property; types 3 and 4 come from lists
 * supplied at run time through setServers. getServer returns the remembered address or the first
 * of its list, and RequestTask walks getServers on network errors and records the one that
 * answered through setServer. serverMode must be set before the first getInstance, since the type
 * 0 list is chosen only while no locale is stored.
 */
package com.obravia.platform.api;

import android.os.Build;
import android.os.LocaleList;

import com.obravia.platform.api.bean.ServerAddress;
import com.obravia.platform.device.util.DevLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ServerRegistry {



    /**
     * Null until the first selection and again after reset; only while it is null does
     * updateLocale choose a type 0 list.
     */
    private Locale locale;
    private List<ServerAddress> servers3 = new ArrayList<>();
    private List<ServerAddress> servers4 = new ArrayList<>();
    private ServerAddress currentServer3;
    private ServerAddress currentServer4;

    /**
     * Current type 0 address; static like the lists, while the type 3 and 4 current addresses
     * belong to the instance.
     */
    private static ServerAddress currentServer;
    // 国内服务器
    private static List<ServerAddress> cnServers;
    // 国外服务器
    private static List<ServerAddress> enServers;
    private static List<ServerAddress> testCnServers;
    private static List<ServerAddress> testEnServers;
    private static List<ServerAddress> testLanServers;
    private static List<ServerAddress> dedicatedServers;
    private static List<ServerAddress> euServers;
    private static List<ServerAddress> activeServers;

    private static ServerRegistry instance;

    private boolean localeChanged;

    /**
     * 是否需要加密通信内容
     */
    public static boolean encryptEnabled = false;
    /**
     * Selects the type 0 list: 96 and 100 follow the system language, 97 to 99 and 101 to 104 each
     * fix one list, and any other value leaves activeServers as it was.
     */
    public static int serverMode = 100;

    /**
     * Rebuilds every static list, then selects the active list for the given locale.
     */
    private ServerRegistry(Locale locale) {
        enServers = new ArrayList<>();
        enServers.add(new ServerAddress(0, "en-primary.example", 6001, "EN_URL"));
        enServers.add(new ServerAddress(0, "203.0.113.10", 6001, "EN_URL"));
        enServers.add(new ServerAddress(0, "en-backup.example", 6001, "EN_URL"));

        cnServers = new ArrayList<>();
        cnServers.add(new ServerAddress(0, "cn-primary.example", 6001, "CN_URL"));
        cnServers.add(new ServerAddress(0, "203.0.113.20", 6001, "CN_URL"));
        cnServers.add(new ServerAddress(0,"cn-backup.example", 6001, "CN_URL"));
		
        testEnServers = new ArrayList<>();
        testEnServers.add(new ServerAddress(0, "203.0.113.30", 6001, "TEST_URL_NET_EN"));

        testCnServers = new ArrayList<>();
        testCnServers.add(new ServerAddress(0, "203.0.113.31", 6001, "TEST_URL_NET_CN"));

        testLanServers = new ArrayList<>();
        testLanServers.add(new ServerAddress(0, "192.168.20.230", 6001, "TEST_URL_LAN"));

        dedicatedServers = new ArrayList<>();
        dedicatedServers.add(new ServerAddress(0, "203.0.113.40", 6001, "HEMU_URL"));

        euServers = new ArrayList<>();
        euServers.add(new ServerAddress(0, "eu-primary.example", 6001, "TRAGA_URL"));
        euServers.add(new ServerAddress(0, "203.0.113.50", 6001, "TRAGA_URL"));
        euServers.add(new ServerAddress(0,"eu-backup.example", 6001, "TRAGA_URL"));
        euServers.add(new ServerAddress(0, "203.0.113.51", 6001, "TRAGA_URL"));

        updateLocale(locale);
    }

    /**
     * Each later call passes the current system locale to updateLocale, which selects a new list
     * only when no locale is stored, as after reset.
     */
    public synchronized static ServerRegistry getInstance() {
        if(instance == null) {
            instance = new ServerRegistry(getSystemLocale());
        } else {
            instance.updateLocale(ServerRegistry.getSystemLocale());
        }

        return instance;
    }

    public static boolean isChinese(Locale locale) {
        boolean isChinese = false;
        if(locale != null) {
            if(locale.getLanguage() != null) {
                if(locale.getLanguage().equals("zh")) {
                    isChinese = true;
                }
            }
        }

        return isChinese;
    }

    /**
     * Compares language codes only, so zh_CN and zh_TW count as the same; a null on either side
     * gives false, which makes the first updateLocale call always select a list.
     */
    public static boolean isSameLanguage(Locale la, Locale lb) {
        boolean isSame = false;

        if(la != null && lb != null) {
            isSame = la.getLanguage().equals(lb.getLanguage());
        }

        return isSame;
    }

    public static Locale getSystemLocale() {
        Locale locale;
        // From API level 24 the first entry of the user's locale list is used, otherwise the
        // default locale.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    private void updateLocale(Locale locale) {
        localeChanged = false;
        // Once a locale is stored, a change of language only sets localeChanged and keeps the
        // current list and server.
        if(!isSameLanguage(this.locale, locale)) {
            if(this.locale != null) {
                this.locale = locale;
                localeChanged = true;
            } else {
                this.locale = locale;
                DevLog.debug("Language", "SDK select="+this.locale + "::" + serverMode);

                // 根据运行模式选择服务器列表
                switch (serverMode) {
                    case 97:
                        activeServers = testEnServers;
                        break;
                    case 98:
                        activeServers = testCnServers;
                        break;
                    case 99:
                        activeServers = testLanServers;
                        break;
                    case 96:
                        activeServers = isChinese(locale) ? testCnServers : testEnServers;
                        break;
                    case 100:
                        activeServers = isChinese(locale) ? cnServers : enServers;
                        break;
                    case 101:
                        activeServers = enServers;
                        break;
                    case 102:
                        activeServers = cnServers;
                        break;
                    case 103:
                        activeServers = dedicatedServers;
                        break;
                    case 104:
                        activeServers = euServers;
                        break;
                    default:
                        break;
                }

                // The system property platform.server (host:port), when set, takes the place of
                // the built-in addresses; the list keeps its tag.
                String server = System.getProperty("platform.server");
                // For a value ending in :7000 the port is 7000 and the host is everything before
                // that last colon; the tag is copied from the first entry of the list just
                // selected.
                if (server != null) {
                    int colon = server.lastIndexOf(':');
                    ServerAddress address = new ServerAddress(0, server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)), activeServers.get(0).tag);
                    activeServers = new ArrayList<>();
                    activeServers.add(address);
                }

                // Clearing currentServer before getServer(0) makes the first address of the new
                // list current.
                currentServer = null;
                getServer(0);
            }
        }
    }

    /**
     * For types 3 and 4 this returns null while their list is empty; that null is stored but
     * rechecked on the next call, since the guard tests for null. Unknown types return null.
     */
    public synchronized ServerAddress getServer(int type) {
        ServerAddress server = null;

        switch(type) {
            case 0:
                if(currentServer != null) {
                    server = currentServer;
                } else {
                    server = activeServers.get(0);
                    currentServer = server;
                }

                break;
            case 3:
                if(currentServer3 != null) {
                    server = currentServer3;
                } else {
                    if(servers3.size() != 0) {
                        server = servers3.get(0);
                    }

                    currentServer3 = server;
                }

                break;
            case 4:
                if(currentServer4 != null) {
                    server = currentServer4;
                } else {
                    if(servers4.size() != 0) {
                        server = servers4.get(0);
                    }

                    currentServer4 = server;
                }

                break;
            default:
                break;
        }

        return server;
    }

    protected synchronized void setServer(int type, ServerAddress serverInfo) {
        switch(type) {
            case 0:
                currentServer = serverInfo;
                break;
            case 3:
                currentServer3 = serverInfo;
                break;
            case 4:
                currentServer4 = serverInfo;
                break;
            default:
                break;
        }
    }

    /**
     * Always forgets the current type 3 and 4 servers, but replaces the lists only for non-empty
     * input, dropping entries of other types; input typed 3, 4, 3 yields two type 3 entries and
     * one type 4.
     */
    protected synchronized void setServers(List<ServerAddress> servers) {
        currentServer3 = null;
        currentServer4 = null;

        if(servers != null && servers.size() > 0) {
            servers3.clear();
            servers4.clear();

            ServerAddress server;
            Iterator<ServerAddress> iter = servers.iterator();
            while(iter.hasNext()) {
                server = iter.next();
                if(3 == server.type) {
                    servers3.add(server);
                } else if (4 == server.type) {
                    servers4.add(server);
                }
            }
        }
    }

    /**
     * Returns the registry's own list, so RequestTask's indexOf sees the same objects getServer
     * returns; unknown types give null.
     */
    public List<ServerAddress> getServers(int type) {
        List<ServerAddress> servers = null;

        switch (type) {
            case 0:
                servers = activeServers;
                break;
            case 3:
                servers = servers3;
                break;
            case 4:
                servers = servers4;
                break;
            default:
                break;
        }

        return servers;
    }

    public String getServerTag() {
        return getServer(0).tag;
    }

    /**
     * Clearing locale lets the next getInstance select a type 0 list again; currentServer is not
     * cleared here but is reset during that selection.
     */
    public void reset() {
        localeChanged = false;
        locale = null;
        currentServer3 = null;
        servers3.clear();
        currentServer4 = null;
        servers4.clear();
    }
}
