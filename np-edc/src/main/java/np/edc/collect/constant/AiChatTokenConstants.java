/*
 * Constants for building the bearer Authorization header sent with AI chat requests.
 */
package np.edc.collect.constant;

public class AiChatTokenConstants {

    public final static String PREFIX = "Bearer ";

    public final static String AUTHENTICATION  = "Authorization";

    public static final String SECRET  = "";


}
