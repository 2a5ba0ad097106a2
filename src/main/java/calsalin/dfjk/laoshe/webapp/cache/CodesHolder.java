package calsalin.dfjk.laoshe.webapp.cache;

import calsalin.dfjk.laoshe.webapp.entitys.CodesBean;

/**
 * Shared code tables for the whole app; stays null until CodeLoader.loadAllCodes or CommBorrowerAdp
 * fills them (from the server or from AppPreferences).
 */
public class CodesHolder {
    public static CodesBean codes = null;
}
