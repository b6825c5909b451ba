/*
 * Shared string constants for the collection module: connection type codes, database type codes,
 * and the key names under which connection and interface settings are looked up. The connection_*
 * keys describe how to reach a source (database pool, message queue, web service or REST
 * endpoint). The interface_* keys describe how a single interface reads its data from that source,
 * such as XPath nodes, channels or response formats. Implementing classes see these values
 * unqualified, since interface fields are implicitly public static final.
 */
package np.edc.collect.constant;

/**
 * @ClassName ConstantVals
 * @Description 常量
 **/
public interface ConstantVals {

    /**
     * Connection type codes; each has a matching connection_<type>_ key group below.
     */
    String connect_type_db="db";
    String connect_type_mq="mq";
    String connect_type_ws="ws";
    String connect_type_rest="rest";

    /**
     * Database type codes, separate from the connection type codes above.
     */
    String DB_TYPE_ORACLE = "oracle";
    String DB_TYPE_SQL_SERVER = "sqlserver";

    //数据源const
    String connection_db_driverClassName="driverClassName";
    String connection_db_url="url";
    String connection_db_username="username";
    String connection_db_password="password";
    String connection_db_validationQuery="validationQuery";

    //系统key const
    String connection_mq_mqGateKeeper="mqGateKeeper";
    String connection_mq_mqVersion="mqVersion";
    String connection_mq_mqWaitInterval="mqWaitInterval";
    String connection_mq_mqSysFlag="mqSysFlag";
    String connection_mq_mqUserName="mqUserName";
    String connection_mq_mqPassword="mqPassword";
    String connection_mq_mqSourceSysCode="mqSourceSysCode";
    String connection_mq_mqTargetSysCode="mqTargetSysCode";
    String connection_mq_mqHospCode="mqHospCode";

    //ws
    String connection_ws_webServiceAddress="webServiceAddress";
    String connection_ws_webServiceConnectionTimeout="webServiceConnectionTimeout";
    String connection_ws_webServiceReadTimeout="webServiceReadTimeout";

    //rest
    String connection_rest_restUrl="restUrl";
    String connection_rest_restConnectionTimeout="restConnectionTimeout";
    String connection_rest_restReadTimeout="restReadTimeout";


    //接口值const
    String interface_mq_mqImpl="mqImpl";
    String interface_mq_mqCoatNodeXPath="mqCoatNodeXPath";
    String interface_mq_mqDataNodesXPath="mqDataNodesXPath";
    String interface_mq_mqSQLVersion="mqSQLVersion";
    String interface_mq_mqOrderNo="mqOrderNo";
    String interface_mq_mqChannel="mqChannel";

    //ws
    String interface_ws_webServiceDataNodes="webServiceDataNodes";
    String interface_ws_webServiceRootNodes="webServiceRootNodes";
    String interface_ws_webServiceAccessType="webServiceAccessType";
    String interface_ws_webServiceIsValueInAttr="webServiceIsValueInAttr";
    String interface_ws_webServiceResponseDataFormat="webServiceResponseDataFormat";

    //rest
    String interface_rest_restRequestMethod="restRequestMethod";
    String interface_rest_restHttpsIgnoreSsl="restHttpsIgnoreSsl";
    String interface_rest_restContentType="restContentType";
    String interface_rest_restMessageHeader="restMessageHeader";
    String interface_rest_restResponseDataFormat="restResponseDataFormat";
    String interface_rest_restDataNodes="restDataNodes";

    /**
     * IN:住院
     */
    String PATIENT_STATUS_IN = "IN";

    String EMPTY="";


}
