/*
 * Groups a patient's tags: a patientId with a list of tag libraries, each holding its own records.
 */
package np.module.base.api.tag.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 患者标签 DTO
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TagDTO {

    private String patientId;

    private List<TagLibDTO> tagLibDTOList;
}
