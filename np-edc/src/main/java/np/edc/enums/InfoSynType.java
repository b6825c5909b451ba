package np.edc.enums;

/**
 * 采集信息获取方式
 */
public enum InfoSynType {
}
