/*
 * One question with its type, its option texts and a single answer string, used by both the
 * request and response DTOs.
 */
package np.module.base.api.questionnaire.dto;

import java.util.List;

import lombok.Data;

/**
 * 问卷题目 DTO
 */
@Data
public class QuestionDetailDTO {

    private String id;

    private String title;

    private String type;

    private List<String> options;

    private String answer;
}
