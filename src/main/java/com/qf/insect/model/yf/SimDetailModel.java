/*
 * Nests the SIM card under data.simCard; each level is null unless filled in, so both getters need
 * a null check before use.
 */
package com.qf.insect.model.yf;

import com.qf.insect.model.BaseModel;

/**
 * Answer of the SIM card request: data.simCard.
 */
public class SimDetailModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private SimDetail simCard;

        public SimDetail getSimCard() {
            return simCard;
        }
    }
}
