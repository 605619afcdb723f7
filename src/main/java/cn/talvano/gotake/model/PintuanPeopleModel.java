package cn.talvano.gotake.model;

/**
 * A member or applicant of a group trip.
 */
public class PintuanPeopleModel {

    public MemberInfoBean memberInfo;

    public static class MemberInfoBean {

        public String nickName;
        public String headImgUrl;
        public String mobile;
    }
}
