/*
 * Holds a level record in two parts, the current level (name, logo path, weight, level) and the
 * next one (name, logo path, ask_pv). Every value, numeric ones included, is kept as a String, so
 * callers parse weight, level or ask_pv themselves. Any field stays null until its setter runs.
 * The nested types are plain holders with getters and setters and no checks.
 */
package com.valvitor.mall.model;

public class GetLevelBean
{
    /**
     * now : {"level_name":"铜牌发烧友","logo":"/Public/level/01.png","weight":"1","level":"1"}
     * next : {"level_name":"银牌发烧友","logo":"/Public/level/02.png","ask_pv":"100"}
     */

    private NowBean now;
    /**
     * The following level; unlike now it has ask_pv and no weight or level field.
     */
    private NextBean next;

    public NowBean getNow()
    {
        return now;
    }

    public void setNow(NowBean now)
    {
        this.now = now;
    }

    public NextBean getNext()
    {
        return next;
    }

    public void setNext(NextBean next)
    {
        this.next = next;
    }

    /**
     * Current level; the snake_case property names match the keys in the sample above the fields.
     */
    public static class NowBean
    {
        /**
         * level_name : 铜牌发烧友
         * logo : /Public/level/01.png
         * weight : 1
         * level : 1
         */

        private String level_name;
        private String logo;
        /**
         * Numeric in the sample ("1") but stored as text; Integer.parseInt on it throws
         * NumberFormatException when it is null or empty.
         */
        private String weight;
        private String level;

        public String getLevel_name()
        {
            return level_name;
        }

        public void setLevel_name(String level_name)
        {
            this.level_name = level_name;
        }

        public String getLogo()
        {
            return logo;
        }

        public void setLogo(String logo)
        {
            this.logo = logo;
        }

        public String getWeight()
        {
            return weight;
        }

        public void setWeight(String weight)
        {
            this.weight = weight;
        }

        public String getLevel()
        {
            return level;
        }

        public void setLevel(String level)
        {
            this.level = level;
        }
    }

    /**
     * Next level, with the same name and logo fields as NowBean.
     */
    public static class NextBean
    {
        /**
         * level_name : 银牌发烧友
         * logo : /Public/level/02.png
         * ask_pv : 100
         */

        private String level_name;
        private String logo;
        /**
         * Sample value "100", also kept as text, so a threshold check needs a parse first.
         */
        private String ask_pv;

        public String getLevel_name()
        {
            return level_name;
        }

        public void setLevel_name(String level_name)
        {
            this.level_name = level_name;
        }

        public String getLogo()
        {
            return logo;
        }

        public void setLogo(String logo)
        {
            this.logo = logo;
        }

        public String getAsk_pv()
        {
            return ask_pv;
        }

        public void setAsk_pv(String ask_pv)
        {
            this.ask_pv = ask_pv;
        }
    }
}
