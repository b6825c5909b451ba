/*
 * A query by WeChat ids; it can be built either way, for example
 * builder().wechatIdList(ids).build().
 */
package np.module.base.api.hospital.dto.req;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 医院用户查询 Request DTO
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class HospitalUserReqDTO {

    private List<String> wechatIdList;
}
