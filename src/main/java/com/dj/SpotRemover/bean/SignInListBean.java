/*
 * Holds the sign-in answer: success and msg, then result with the ranked list and the current
 * user's own line. The user's line extends a ranked line, so code that draws a ListBean row can
 * draw the user's line too.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveSingIn: the sign-in ranking and the current user's own line.
 */
public class SignInListBean extends BaseBean {
    private boolean success;
    private String msg;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        private PersonBean person;

        public List<ListBean> getList() {
            return list;
        }

        public PersonBean getPerson() {
            return person;
        }

        /**
         * One ranked user.
         */
        public static class ListBean {
            private String name;
            private String image;
            private int count;

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public int getCount() {
                return count;
            }
        }

        /**
         * The current user: a ranked line plus score, rank and whether they signed in today.
         */
        public static class PersonBean extends ListBean {
            private int score;
            /**
             * ranking is text while score and count are int, so a rank such as "12" must be parsed
             * before it can be compared.
             */
            private String ranking;
            private boolean sign;

            public int getScore() {
                return score;
            }

            public String getRanking() {
                return ranking;
            }

            /**
             * The getter is named getSign rather than isSign, even though the field is a boolean.
             */
            public boolean getSign() {
                return sign;
            }
        }
    }
}
