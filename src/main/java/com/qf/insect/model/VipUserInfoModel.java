/*
 * Reads the same answer as MineBean but declares only vipEndTime, phoneNumber and email, so other
 * keys are left unread. A missing vipEndTime reads as 0, and a missing phone or email as null.
 */
package com.qf.insect.model;

/**
 * Answer of api/user/info as read for the VIP end time and the bound phone/email.
 */
public class VipUserInfoModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private User user;

        public User getUser() {
            return user;
        }

        public static class User {
            private long vipEndTime;
            private String phoneNumber;
            private String email;

            public long getVipEndTime() {
                return vipEndTime;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getEmail() {
                return email;
            }
        }
    }
}
