/*
 * A tag library with its descriptive strings and the records nested under it.
 */
package np.module.base.api.tag.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 标签库 DTO
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TagLibDTO {

    private String id;

    private String name;

    private String type;

    private String attr;

    private String classCode;

    private String isBaseArchive;

    /**
     * The values of this library, as TagLibRecordDTO items.
     */
    private List<TagLibRecordDTO> tagLibRecordList;
}
