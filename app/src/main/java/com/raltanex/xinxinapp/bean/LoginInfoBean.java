/*
 * Holds one member's account and profile data, from keys and names through contact handles to
 * various status flags, as private fields that each have a plain getter and setter. Nothing is
 * validated or derived: a setter stores whatever it receives and the matching getter returns it
 * unchanged. Unset int fields read 0 and unset String or Object fields read null, so a caller
 * can't tell a real 0 from a missing value.
 */
package com.raltanex.xinxinapp.bean;

/**
 * Unlike LiveBean and MoreCoursesBean, this class is not Serializable and has no toString of its
 * own, so it can't go through Java serialization and printing it shows only the class name and
 * hash code.
 */
public class LoginInfoBean {

    private String memberKey;
    private String realName;
    private String nickNameCn;
    private String nickNameEn;
    private String phone;
    private String picFileName;
    private String picFileCompress;
    /**
     * Most flags here are ints (this one, postFlg, arrangeGroupFlg, insFlg, existFlg), while
     * studentFlg is a String, so comparisons must use the type each field actually has.
     */
    private int hxRegFlg;
    private int postFlg;
    private int arrangeGroupFlg;
    private String studentNo;
    private String fullName;
    private int insFlg;
    private String qq;
    private String wechat;
    private String yy;
    /**
     * Stored as a bare int; this class doesn't define what each value means.
     */
    private int sex;
    private String email;
    private String password;
    private String studentFlg;
    private int appCount;
    /**
     * age and mobile are typed Object, so they hold whatever value type is assigned, and callers
     * have to check the type or cast before using them as numbers or text.
     */
    private Object age;
    private Object mobile;
    private String honor;
    private int existFlg;

    public String getMemberKey() {
        return memberKey;
    }

    public void setMemberKey(String memberKey) {
        this.memberKey = memberKey;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickNameCn() {
        return nickNameCn;
    }

    public void setNickNameCn(String nickNameCn) {
        this.nickNameCn = nickNameCn;
    }

    public String getNickNameEn() {
        return nickNameEn;
    }

    public void setNickNameEn(String nickNameEn) {
        this.nickNameEn = nickNameEn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicFileName() {
        return picFileName;
    }

    public void setPicFileName(String picFileName) {
        this.picFileName = picFileName;
    }

    public String getPicFileCompress() {
        return picFileCompress;
    }

    public void setPicFileCompress(String picFileCompress) {
        this.picFileCompress = picFileCompress;
    }

    public int getHxRegFlg() {
        return hxRegFlg;
    }

    public void setHxRegFlg(int hxRegFlg) {
        this.hxRegFlg = hxRegFlg;
    }

    public int getPostFlg() {
        return postFlg;
    }

    public void setPostFlg(int postFlg) {
        this.postFlg = postFlg;
    }

    public int getArrangeGroupFlg() {
        return arrangeGroupFlg;
    }

    public void setArrangeGroupFlg(int arrangeGroupFlg) {
        this.arrangeGroupFlg = arrangeGroupFlg;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getInsFlg() {
        return insFlg;
    }

    public void setInsFlg(int insFlg) {
        this.insFlg = insFlg;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getYy() {
        return yy;
    }

    public void setYy(String yy) {
        this.yy = yy;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStudentFlg() {
        return studentFlg;
    }

    public void setStudentFlg(String studentFlg) {
        this.studentFlg = studentFlg;
    }

    public int getAppCount() {
        return appCount;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    /**
     * Returns the stored object as is; casting it to a specific type throws ClassCastException if
     * the value was set as something else.
     */
    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public Object getMobile() {
        return mobile;
    }

    public void setMobile(Object mobile) {
        this.mobile = mobile;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public int getExistFlg() {
        return existFlg;
    }

    public void setExistFlg(int existFlg) {
        this.existFlg = existFlg;
    }
}
