package cn.galvalio.util.entity;

import lombok.Data;

/**
 * Reply envelope of the OCR and translation services: ret 0 is success, msg tells why not.
 *
 * @param <T> type of the reply data
 */
@Data
public class Ocr<T> {
    private int ret;
    private String msg;
    private T data;
}
