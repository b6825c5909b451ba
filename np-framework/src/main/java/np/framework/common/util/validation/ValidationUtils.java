/*
 * Runs Jakarta Bean Validation on an object for the given groups and throws when any constraint
 * fails.
 */
package np.framework.common.util.validation;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;
import jakarta.validation.Validator;

import java.util.Set;

/**
 * 校验工具类
 */
public class ValidationUtils {

    public static void validate(Validator validator, Object object, Class<?>... groups) {
        Set<ConstraintViolation<Object>> violations = validator.validate(object, groups);
        // An empty groups array validates the Default group; GlobalExceptionHandler answers the
        // thrown exception with 400.
        if (!violations.isEmpty()) {
            throw new ConstraintViolationException(violations);
        }
    }
}
