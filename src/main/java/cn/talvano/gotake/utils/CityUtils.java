/*
 * Holds one fixed String array per province-level region, each named by a pinyin field name and
 * listing place names in Chinese. The class has no methods, so a caller picks an array by field
 * and reads its entries by index. The lists differ in length, from three entries up to nine.
 */
package cn.talvano.gotake.utils;

/**
 * Cities (districts for the municipalities and special regions) of each province, for the region
 * picker. shanxi is 山西, shanxi2 is 陕西.
 */
public class CityUtils {

    /**
     * This municipality lists districts, whose names end in 区, rather than cities; tianjin,
     * shanghai and chongqing follow the same pattern.
     */
    public static final String[] beijing = {"东城区", "西城区", "朝阳区", "海淀区", "丰台区", "石景山区"};
    public static final String[] tianjin = {"和平区", "河东区", "河西区", "南开区", "河北区", "滨海新区"};
    /**
     * Longest list, with nine entries. Lengths run from three (aomen) to nine, so a picker must
     * not assume a fixed number of rows per province.
     */
    public static final String[] hebei = {"石家庄", "唐山", "秦皇岛", "邯郸", "保定", "张家口", "承德", "沧州", "廊坊"};
    public static final String[] shanxi = {"太原", "大同", "阳泉", "长治", "晋城", "运城", "临汾"};
    public static final String[] neimeng = {"呼和浩特", "包头", "乌海", "赤峰", "通辽", "鄂尔多斯", "呼伦贝尔"};
    public static final String[] liaoning = {"沈阳", "大连", "鞍山", "抚顺", "本溪", "丹东", "锦州"};
    /**
     * The entry at index 1 has the same name as the province, so a bare name does not tell the
     * province and the city apart.
     */
    public static final String[] jilin = {"长春", "吉林", "四平", "辽源", "通化", "延边"};
    public static final String[] heilongjiang = {"哈尔滨", "齐齐哈尔", "牡丹江", "佳木斯", "大庆", "鸡西"};
    public static final String[] shanghai = {"黄浦区", "徐汇区", "长宁区", "静安区", "浦东新区", "闵行区"};
    public static final String[] jiangsu = {"南京", "无锡", "徐州", "常州", "苏州", "南通", "扬州"};
    public static final String[] zhejiang = {"杭州", "宁波", "温州", "嘉兴", "湖州", "绍兴", "金华"};
    public static final String[] anhui = {"合肥", "芜湖", "蚌埠", "淮南", "马鞍山", "安庆", "黄山"};
    public static final String[] fujian = {"福州", "厦门", "莆田", "三明", "泉州", "漳州"};
    public static final String[] jiangxi = {"南昌", "景德镇", "九江", "赣州", "上饶", "宜春"};
    public static final String[] shandong = {"济南", "青岛", "淄博", "烟台", "潍坊", "济宁", "威海"};
    public static final String[] henan = {"郑州", "开封", "洛阳", "平顶山", "安阳", "新乡", "南阳"};
    public static final String[] hubei = {"武汉", "黄石", "十堰", "宜昌", "襄阳", "荆州"};
    public static final String[] hunan = {"长沙", "株洲", "湘潭", "衡阳", "岳阳", "常德", "张家界"};
    public static final String[] guangdong = {"广州", "深圳", "珠海", "汕头", "佛山", "东莞", "中山"};
    public static final String[] guangxi = {"南宁", "柳州", "桂林", "梧州", "北海"};
    public static final String[] hainan = {"海口", "三亚", "三沙", "儋州"};
    public static final String[] chongqing = {"渝中区", "江北区", "沙坪坝区", "九龙坡区", "南岸区", "万州区"};
    public static final String[] sichuan = {"成都", "自贡", "攀枝花", "泸州", "绵阳", "乐山", "宜宾"};
    public static final String[] guizhou = {"贵阳", "六盘水", "遵义", "安顺", "毕节"};
    public static final String[] yunnan = {"昆明", "曲靖", "玉溪", "保山", "丽江", "大理"};
    public static final String[] xizang = {"拉萨", "日喀则", "昌都", "林芝", "山南"};
    public static final String[] shanxi2 = {"西安", "铜川", "宝鸡", "咸阳", "渭南", "延安", "汉中"};
    public static final String[] gansu = {"兰州", "嘉峪关", "金昌", "白银", "天水", "酒泉"};
    public static final String[] qinghai = {"西宁", "海东", "海西", "玉树"};
    public static final String[] ningxia = {"银川", "石嘴山", "吴忠", "固原", "中卫"};
    public static final String[] xinjiang = {"乌鲁木齐", "克拉玛依", "吐鲁番", "哈密", "喀什", "伊犁"};
    public static final String[] taiwan = {"台北", "新北", "桃园", "台中", "台南", "高雄"};
    /**
     * Lists districts, like the municipalities; aomen below lists three areas instead.
     */
    public static final String[] xianggang = {"中西区", "湾仔区", "东区", "南区", "油尖旺区", "九龙城区"};
    public static final String[] aomen = {"澳门半岛", "氹仔", "路环"};
}
