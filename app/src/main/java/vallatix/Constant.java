package vallatix;

public class Constant {
    //训练文件的存放目录，由 MyUtils.initStorage 设置
    public static String SD_PARENT_PATH;
    //CPU 是否为大端，由 MyUtils.testCPU 设置
    public static boolean isBigEnding;
}
