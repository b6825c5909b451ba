/*
 * Decrypts with the private key of one shared RSA instance. Because that key pair belongs to the
 * running process, text encrypted before a restart no longer decrypts.
 */
package np.module.system.util;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

/**
 * 登录密码解密：密码以本服务的 RSA 公钥加密，服务端用私钥解密（密钥对在启动时生成）
 */
public class PasswordUtil {

    private static final PasswordUtil INSTANCE = new PasswordUtil();

    private final RSA rsa = new RSA();

    public static PasswordUtil getPasswordUtil() {
        return INSTANCE;
    }

    public String decrypt(String password) {
        return rsa.decryptStr(password, KeyType.PrivateKey);
    }
}
