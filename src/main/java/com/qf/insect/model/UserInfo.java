/*
 * Parsed login answer: data holds the access and refresh tokens and the signed-in user's id, type,
 * nickname, head image and VIP end time. The token setters and setVipEndTime let those values be
 * replaced on the object after parsing; the other fields have getters alone.
 */
package com.qf.insect.model;

/**
 * Login answer, also kept whole (as gson text) by LUserUtil as the signed-in user.
 */
public class UserInfo extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Kept apart from refreshToken, so a new access token can be set without touching the
         * refresh token.
         */
        private String accessToken;
        private String refreshToken;
        private User user;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public User getUser() {
            return user;
        }

        public static class User {
            private int id;
            /**
             * 2 is a unit (company) account.
             */
            private int type;
            private String nickName;
            private String imgHead;
            /**
             * Milliseconds; the VIP gates compare it with System.currentTimeMillis().
             */
            private long vipEndTime;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getNickName() {
                return nickName;
            }

            public String getImgHead() {
                return imgHead;
            }

            public long getVipEndTime() {
                return vipEndTime;
            }

            /**
             * Example: a vipEndTime of 0, as left when the key is absent, is below any current
             * time, so a gate comparing it reads the VIP period as over.
             */
            public void setVipEndTime(long vipEndTime) {
                this.vipEndTime = vipEndTime;
            }
        }
    }
}
