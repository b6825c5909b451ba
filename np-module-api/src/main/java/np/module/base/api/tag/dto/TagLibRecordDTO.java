/*
 * A single tag value with its id and type, nested inside TagLibDTO.
 */
package np.module.base.api.tag.dto;

import lombok.Data;

/**
 * 标签值 DTO
 */
@Data
public class TagLibRecordDTO {

    private String id;

    private String type;

    private String value;
}
