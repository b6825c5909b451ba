/*
 * MapStruct mapper that turns a stored OAuth2 access token record into the login response.
 * MapStruct generates the implementation, and INSTANCE holds it.
 */
package np.module.system.convert.auth;

import np.module.base.dal.dataobject.oauth2.OAuth2AccessTokenDO;
import np.module.system.controller.admin.auth.vo.AuthLoginRespVO;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface AuthConvert {

    AuthConvert INSTANCE = Mappers.getMapper(AuthConvert.class);

    AuthLoginRespVO convert(OAuth2AccessTokenDO bean);
}
