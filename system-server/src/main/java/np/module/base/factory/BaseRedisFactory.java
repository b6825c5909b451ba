/*
 * Keeps the StringRedisTemplate given to the constructor in a static field, so get and delKey can
 * be called statically, but only once Spring has built this bean.
 */
package np.module.base.factory;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis 静态访问
 */
@Component
public class BaseRedisFactory {

    private static StringRedisTemplate redisTemplate;

    public BaseRedisFactory(StringRedisTemplate redisTemplate) {
        BaseRedisFactory.redisTemplate = redisTemplate;
    }

    public static String get(String key) {
        // Gives null when the key does not exist.
        return redisTemplate.opsForValue().get(key);
    }

    public static void delKey(String key) {
        redisTemplate.delete(key);
    }
}
