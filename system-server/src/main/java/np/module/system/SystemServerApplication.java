/*
 * Starts the Spring Boot application, scanning components under np and registering as MyBatis
 * mappers the interfaces under np.module annotated with @Mapper. It also provides the MyBatis-Plus
 * interceptor that makes the services' page queries paged.
 */
package np.module.system;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.apache.ibatis.annotations.Mapper;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * system-server 启动类
 */
@SpringBootApplication(scanBasePackages = "np")
@MapperScan(basePackages = "np.module", annotationClass = Mapper.class)
public class SystemServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(SystemServerApplication.class, args);
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // The MariaDB dialect shapes the count and LIMIT clauses; without this interceptor the
        // services' page calls would not be limited to one page.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }
}
