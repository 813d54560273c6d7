/*
 * Parsed answer to submitting a contract: code and message at the top and data.contract.id for the
 * created contract. The id stays 0 if the key is missing, and data or contract can be null.
 */
package com.qf.insect.model;

/**
 * Answer of a contract submission: the new contract's id.
 */
public class SigningContractBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ContractBean contract;

        public ContractBean getContract() {
            return contract;
        }

        public static class ContractBean {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
