/*
 * Holds OCR image results as the data type of the generic Ocr base class: a list of items, each
 * with its text, bounding rectangles, and per-character words with confidence values. Lombok
 * generates accessors, and equals/hashCode also include the parent's fields.
 */
package cn.galvalio.util.entity.image;

import cn.galvalio.util.entity.Ocr;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * OcrImage数据
 *
 */
@EqualsAndHashCode(callSuper = true)
@ToString
public class OcrImage extends Ocr<OcrImage.OcrData> {

    @Data
    public static class OcrData {
        private OcrItem[] item_list;
    }

    @Data
    public static class OcrItem {
        private String item;
        private String itemstring;
        private OcrRectangle[] itemcoord;
        private OcrWord[] words;
    }

    @Data
    public static class OcrRectangle {
        private Integer x;
        private Integer y;
        private Integer width;
        private Integer height;
    }

    @Data
    public static class OcrWord {
        private String character;
        private Double confidence;
    }
}
