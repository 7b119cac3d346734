/*
 * Holds a three-level tree of provinces, cities and districts in the shape of the asset's JSON,
 * with a getter and setter for each field. Only the province level implements IPickerViewData, so
 * a list of these can feed a picker's first column as it stands, while callers build the city and
 * district columns from getCity and getArea. Every id is a string.
 */
package com.example.hxx.huifintech.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province of the asset city.json, with its cities and their districts, each with its id.
 */
public class ProvinceCityBean implements IPickerViewData {

    /**
     * province : 广东省
     * provinceid : 440000
     * citiesDtos : [{"city":"深圳市","cityid":"440300","areasDtos":[{"area":"南山区","areaid":"440305"}]}]
     */

    private String province;
    private String provinceid;
    /**
     * Null until setCitiesDtos runs; nothing here supplies an empty list.
     */
    private List<CitiesDtosBean> citiesDtos;

    /**
     * The only read of the province name, as there is no getProvince.
     */
    @Override
    public String getPickerViewText() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public List<CitiesDtosBean> getCitiesDtos() {
        return citiesDtos;
    }

    public void setCitiesDtos(List<CitiesDtosBean> citiesDtos) {
        this.citiesDtos = citiesDtos;
    }

    /**
     * Not a picker row itself; its name reaches a picker only through getCity.
     */
    public static class CitiesDtosBean {
        private String city;
        private String cityid;
        private List<AreasDtosBean> areasDtos;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public List<AreasDtosBean> getAreasDtos() {
            return areasDtos;
        }

        public void setAreasDtos(List<AreasDtosBean> areasDtos) {
            this.areasDtos = areasDtos;
        }
    }

    /**
     * Leaf level: a district name and id with no children.
     */
    public static class AreasDtosBean {
        private String area;
        private String areaid;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }
    }
}
