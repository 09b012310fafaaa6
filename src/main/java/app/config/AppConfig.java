/*
 * Build settings held as public static final constants: application identity, build type and
 * flavor, version code and name, service endpoints, environment switches, a retry limit and
 * partner selection.
 */
package app.config;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.shop.customer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production_server_tenant_sample";
  /**
   * VERSION_CODE is the integer build number, kept separately from the VERSION_NAME string below.
   */
  public static final int VERSION_CODE = 558;
  public static final String VERSION_NAME = "2.9.3";
  public static final String MIN_SDK_VERSION = "6.0.0";
  public static final String API_URL = "https://api.shop.example/api";
  public static final String IMAGE_API_URL = "https://img.shop.example";
  public static final boolean IS_STAGING = false;
  public static final boolean IS_MOCK = false;
  public static final String API_HOST = "tenant.shop.example";
  public static final int RETRY_LIMIT = 5;
  public static final String EMPTY_SUFFIX = "";
  public static final Boolean TRUE_FLAG = true;
  public static final Boolean FALSE_FLAG = false;
  /**
   * LOGIN_FLAG, SYNC_FLAG and CACHE_FLAG alias the two shared Boolean constants, so they resolve
   * to false, true and true; changing TRUE_FLAG or FALSE_FLAG changes them too.
   */
  public static final Boolean LOGIN_FLAG = FALSE_FLAG;
  public static final Boolean SYNC_FLAG = TRUE_FLAG;
  public static final Boolean CACHE_FLAG = SYNC_FLAG;
  /** The partner whose stores this build lists; null: no partner, promos of every store. */
  public static final String PARTNER_ID = null;
  public static final String PLACEHOLDER_P = null;
  public static final String PLACEHOLDER_Q = null;
  public static final String PLACEHOLDER_R = null;
  public static final String PLACEHOLDER_W = null;
}
