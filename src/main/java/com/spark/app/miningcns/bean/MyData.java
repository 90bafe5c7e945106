/*
 * Groups nickname, address, calculation, sex and deal-password fields with an inner Wallet.
 */
package com.spark.app.miningcns.bean;

public class MyData {

    private String nickName;
    private String address;
    private int calculation;
    private int sex;
    private boolean hasDealPassword;

    /**
     * This class is non-static, so creating a Wallet needs an enclosing MyData instance.
     */
    class Wallet {
        private String CNS;

        public String getCNS() {
            return CNS;
        }

        public void setCNS(String CNS) {
            this.CNS = CNS;
        }
    }
}
