package cn.talvano.gotake.model;

/**
 * A group trip started from a template. state is 1 before the trip starts, 2 when done; other
 * values mean cancelled. balance is filled in on the client from the balance request.
 */
public class GroupDetailModel {

    private String startTime;
    private int state;
    private int currentNumberOfJoiner;
    private int numberOfJoiner;
    private double balance;
    private TemplateDetailModel templateInfo;
    private PromoterInfoBean promoterInfo;

    public String getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public int getCurrentNumberOfJoiner() {
        return currentNumberOfJoiner;
    }

    public int getNumberOfJoiner() {
        return numberOfJoiner;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public TemplateDetailModel getTemplateInfo() {
        return templateInfo;
    }

    public void setTemplateInfo(TemplateDetailModel templateInfo) {
        this.templateInfo = templateInfo;
    }

    public PromoterInfoBean getPromoterInfo() {
        return promoterInfo;
    }

    public static class PromoterInfoBean {

        private String nickName;
        private String headImgUrl;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }
}
