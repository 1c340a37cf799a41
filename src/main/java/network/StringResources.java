/*
 * Named int constants for the app name, a status-bar overflow text and error cases: base error,
 * invalid token, wrong data, refreshed wrong data, no network, timeout and failed parsing. Every
 * value is a fixed literal.
 */
package network;

public final class StringResources {
    public static final int app_name                        = 2131755052;
    public static final int status_bar_notification_info_overflow = 2131755325;

    public static final int idadyy_err_base                 = 2131755167;
    public static final int idadyy_err_token_invalid        = 2131755171;
    public static final int idadyy_err_wrong_data           = 2131755172;
    public static final int idadyy_err_wrong_data_refresh   = 2131755173;
    public static final int idadyy_err_network_not_available = 2131755168;
    public static final int idadyy_err_network_timeout      = 2131755169;
    public static final int idadyy_err_parse_failed         = 2131755170;
}
