package com.constraint;

/**
 * Stand-in for the SingSound SDK's com.constraint.OffLineSourceEnum: a kind of offline resource, with the files
 * (relative to the unpacked folder) that it consists of.
 */
public enum OffLineSourceEnum {
    // 英文单词、句子评测资源
    SOURCE_EN("/eval/en.word.score.bin", "/eval/en.sent.score.bin");

    final String[] paths;

    OffLineSourceEnum(String... paths) {
        this.paths = paths;
    }
}
