CREATE TABLE IF NOT EXISTS system_team (
    id VARCHAR(64) PRIMARY KEY,
    hosp_id VARCHAR(64),
    team_name VARCHAR(255),
    team_code VARCHAR(64),
    type VARCHAR(64),
    status VARCHAR(8) DEFAULT '1',
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS system_team_members (
    id VARCHAR(64) PRIMARY KEY,
    team_id VARCHAR(64),
    hosp_id VARCHAR(64),
    user_id VARCHAR(64),
    is_leader VARCHAR(8) DEFAULT '0',
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS hospital_user (
    id VARCHAR(64) PRIMARY KEY,
    user_id BIGINT,
    hosp_id VARCHAR(64),
    name VARCHAR(255),
    avatar VARCHAR(512),
    mobile VARCHAR(32),
    wechat_id VARCHAR(128),
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS system_oauth2_access_token (
    id BIGINT PRIMARY KEY,
    access_token VARCHAR(64) NOT NULL,
    refresh_token VARCHAR(64) NOT NULL,
    user_id BIGINT,
    wx_uid VARCHAR(64),
    user_type INT,
    client_id VARCHAR(64),
    scopes VARCHAR(255),
    expires_time DATETIME NOT NULL,
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    INDEX idx_access_token (access_token)
);

CREATE TABLE IF NOT EXISTS system_users (
    id BIGINT PRIMARY KEY,
    username VARCHAR(64),
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS system_login_log (
    id BIGINT PRIMARY KEY,
    log_type INT,
    trace_id VARCHAR(64),
    user_id BIGINT,
    user_type INT,
    username VARCHAR(255),
    user_agent VARCHAR(512),
    user_ip VARCHAR(64),
    result INT,
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS patients (
    id VARCHAR(64) PRIMARY KEY,
    hosp_id VARCHAR(64),
    name VARCHAR(255),
    id_card VARCHAR(32),
    gender VARCHAR(8),
    mobile VARCHAR(32),
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS patients_wx_users (
    id VARCHAR(64) PRIMARY KEY,
    patient_id VARCHAR(64),
    wx_union_id VARCHAR(128),
    name VARCHAR(255),
    hosp_id VARCHAR(64),
    id_card VARCHAR(32),
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS patients_blacklist_record (
    id VARCHAR(64) PRIMARY KEY,
    patient_id VARCHAR(64),
    hosp_id VARCHAR(64),
    reason VARCHAR(512),
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS patients_edu_record (
    id VARCHAR(64) PRIMARY KEY,
    patient_id VARCHAR(64),
    title VARCHAR(255),
    send_time DATETIME,
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS patient_tag (
    id VARCHAR(64) PRIMARY KEY,
    patient_id VARCHAR(64),
    tag_lib_id VARCHAR(64),
    tag_lib_name VARCHAR(255),
    type VARCHAR(32),
    attr VARCHAR(32),
    class_code VARCHAR(32),
    is_base_archive VARCHAR(8),
    record_id VARCHAR(64),
    record_type VARCHAR(32),
    record_value VARCHAR(255),
    source_type VARCHAR(32),
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS questionnaire_lib (
    id VARCHAR(64) PRIMARY KEY,
    hosp_id VARCHAR(64),
    name VARCHAR(255),
    type VARCHAR(32),
    questions TEXT,
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS questionnaire_patient (
    id VARCHAR(64) PRIMARY KEY,
    patient_id VARCHAR(64),
    ques_id VARCHAR(64),
    user_id VARCHAR(64),
    event_id VARCHAR(64),
    status VARCHAR(8),
    answers TEXT,
    send_time DATETIME,
    fill_time DATETIME,
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS questionnaire_assessment_record (
    id VARCHAR(64) PRIMARY KEY,
    ques_patient_id VARCHAR(64),
    patient_id VARCHAR(64),
    ques_id VARCHAR(64),
    result VARCHAR(255),
    result_type VARCHAR(64),
    score DOUBLE,
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS system_resource (
    id VARCHAR(64) PRIMARY KEY,
    name VARCHAR(255),
    type VARCHAR(32),
    file_name VARCHAR(255),
    file_path VARCHAR(512),
    valid_flag TINYINT NOT NULL DEFAULT 1,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);
