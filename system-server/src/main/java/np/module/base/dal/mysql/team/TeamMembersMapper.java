/*
 * Gives MyBatis-Plus CRUD on TeamMembersDO rows through the inherited BaseMapper methods, with no
 * custom SQL.
 */
package np.module.base.dal.mysql.team;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import np.module.base.dal.dataobject.team.TeamMembersDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TeamMembersMapper extends BaseMapper<TeamMembersDO> {
}
