package resources;

// Field names carry the resource id in hex.
public final class R {
    private R() {
    }

    public static final class attr {

        public static final int attr_7f04002d=2130968621;
        public static final int attr_7f0400d1=2130968785;
        public static final int attr_7f040134=2130968884;
        public static final int attr_7f040136=2130968886;
        public static final int attr_7f040137=2130968887;
        public static final int attr_7f040138=2130968888;
        public static final int attr_7f040139=2130968889;
        public static final int attr_7f04013a=2130968890;
        public static final int attr_7f04013b=2130968891;
        public static final int attr_7f04013d=2130968893;
        public static final int attr_7f04013e=2130968894;
        public static final int attr_7f04013f=2130968895;
        public static final int attr_7f0401a6=2130968998;
        public static final int attr_7f0401ad=2130969005;
        public static final int attr_7f0401ae=2130969006;
        public static final int attr_7f0401b0=2130969008;
        public static final int attr_7f0401dc=2130969052;
        public static final int attr_7f0401e6=2130969062;
        public static final int attr_7f0401e7=2130969063;
        public static final int attr_7f0402d5=2130969301;
        public static final int attr_7f040372=2130969458;

        private attr() {}
    }

    public static final class color {

        public static final int color_7f0600c3=2131099843;
        public static final int color_7f0600c4=2131099844;
        public static final int color_7f0600d0=2131099856;
        public static final int color_7f0600d2=2131099858;

        private color() {}
    }

    public static final class dimen {

        public static final int dimen_7f070059=2131165273;
        public static final int dimen_7f07005a=2131165274;
        public static final int dimen_7f07005b=2131165275;
        public static final int dimen_7f07005c=2131165276;
        public static final int dimen_7f07005d=2131165277;
        public static final int dimen_7f07005e=2131165278;
        public static final int dimen_7f07005f=2131165279;
        public static final int dimen_7f070150=2131165520;
        public static final int dimen_7f070151=2131165521;
        public static final int dimen_7f070152=2131165522;
        public static final int dimen_7f070153=2131165523;
        public static final int dimen_7f070154=2131165524;
        public static final int dimen_7f070155=2131165525;
        public static final int dimen_7f070156=2131165526;
        public static final int dimen_7f070157=2131165527;
        public static final int dimen_7f070158=2131165528;
        public static final int dimen_7f070159=2131165529;
        public static final int dimen_7f07015a=2131165530;
        public static final int dimen_7f07015b=2131165531;
        public static final int dimen_7f07015c=2131165532;
        public static final int dimen_7f07015d=2131165533;
        public static final int dimen_7f07015e=2131165534;

        private dimen() {}
    }

    public static final class drawable {

        public static final int drawable_7f0800c9=2131230921;
        public static final int drawable_7f0800ca=2131230922;
        public static final int drawable_7f0800cb=2131230923;
        public static final int drawable_7f0800cc=2131230924;
        public static final int drawable_7f0800cd=2131230925;
        public static final int drawable_7f0800ce=2131230926;
        public static final int drawable_7f0800cf=2131230927;
        public static final int drawable_7f0800d0=2131230928;
        public static final int drawable_7f0800d1=2131230929;
        public static final int drawable_7f0800d2=2131230930;
        public static final int drawable_7f0800d3=2131230931;
        public static final int drawable_7f0800d4=2131230932;

        private drawable() {}
    }

    public static final class id {

        public static final int id_7f09002e=2131296302;
        public static final int id_7f09002f=2131296303;
        public static final int id_7f090030=2131296304;
        public static final int id_7f090031=2131296305;
        public static final int id_7f090032=2131296306;
        public static final int id_7f090033=2131296307;
        public static final int id_7f090034=2131296308;
        public static final int id_7f09003d=2131296317;
        public static final int id_7f09003f=2131296319;
        public static final int id_7f090040=2131296320;
        public static final int id_7f090046=2131296326;
        public static final int id_7f090047=2131296327;
        public static final int id_7f09005c=2131296348;
        public static final int id_7f090069=2131296361;
        public static final int id_7f09006a=2131296362;
        public static final int id_7f09008b=2131296395;
        public static final int id_7f0900b3=2131296435;
        public static final int id_7f0900bf=2131296447;
        public static final int id_7f0900dc=2131296476;
        public static final int id_7f0900ed=2131296493;
        public static final int id_7f0900ee=2131296494;
        public static final int id_7f0900f6=2131296502;
        public static final int id_7f0900fb=2131296507;
        public static final int id_7f090153=2131296595;
        public static final int id_7f090156=2131296598;
        public static final int id_7f090157=2131296599;
        public static final int id_7f090014=2131296276;
        public static final int id_7f090196=2131296662;
        public static final int id_7f090015=2131296277;
        public static final int id_7f090197=2131296663;
        public static final int id_7f090016=2131296278;
        public static final int id_7f09019a=2131296666;
        public static final int id_7f090017=2131296279;
        public static final int id_7f09019b=2131296667;
        public static final int id_7f090018=2131296280;
        public static final int id_7f09019c=2131296668;
        public static final int id_7f090019=2131296281;
        public static final int id_7f0901be=2131296702;
        public static final int id_7f09001a=2131296282;
        public static final int id_7f0901bf=2131296703;
        public static final int id_7f09001b=2131296283;
        public static final int id_7f0901c0=2131296704;
        public static final int id_7f09001c=2131296284;
        public static final int id_7f090209=2131296777;
        public static final int id_7f09001d=2131296285;
        public static final int id_7f090210=2131296784;
        public static final int id_7f09001e=2131296286;
        public static final int id_7f090211=2131296785;
        public static final int id_7f09001f=2131296287;
        public static final int id_7f090212=2131296786;
        public static final int id_7f090020=2131296288;
        public static final int id_7f090213=2131296787;
        public static final int id_7f090021=2131296289;
        public static final int id_7f090217=2131296791;
        public static final int id_7f090022=2131296290;
        public static final int id_7f090219=2131296793;
        public static final int id_7f090023=2131296291;
        public static final int id_7f09021a=2131296794;
        public static final int id_7f090024=2131296292;
        public static final int id_7f09021b=2131296795;
        public static final int id_7f090025=2131296293;
        public static final int id_7f090221=2131296801;
        public static final int id_7f090026=2131296294;
        public static final int id_7f090222=2131296802;
        public static final int id_7f090027=2131296295;
        public static final int id_7f090238=2131296824;
        public static final int id_7f090028=2131296296;
        public static final int id_7f090239=2131296825;
        public static final int id_7f090029=2131296297;
        public static final int id_7f09023f=2131296831;
        public static final int id_7f09002a=2131296298;
        public static final int id_7f09002b=2131296299;
        public static final int id_7f09002c=2131296300;
        public static final int id_7f09002d=2131296301;

        private id() {}
    }

    public static final class integer {

        public static final int integer_7f0a0008=2131361800;
        public static final int integer_7f0a0015=2131361813;

        private integer() {}
    }

    public static final class layout {

        public static final int layout_7f0c004b=2131492939;
        public static final int layout_7f0c00a4=2131493028;
        public static final int layout_7f0c00a5=2131493029;
        public static final int layout_7f0c00ac=2131493036;
        public static final int layout_7f0c00ad=2131493037;
        public static final int layout_7f0c00b1=2131493041;
        public static final int layout_7f0c00b2=2131493042;

        private layout() {}
    }

    public static final class string {

        public static final int string_7f11006d=2131820653;
        public static final int string_7f1101ce=2131821006;

        private string() {}
    }

    public static final class style {

        public static final int style_7f12017b=2131886459;
        public static final int style_7f12017c=2131886460;
        public static final int style_7f12017e=2131886462;
        public static final int style_7f120181=2131886465;
        public static final int style_7f120183=2131886467;
        public static final int style_7f12026d=2131886701;
        public static final int style_7f12026e=2131886702;
        public static final int style_7f1202da=2131886810;

        private style() {}
    }

    // Attribute sets, named after their last attribute id, each followed by the index of every attribute in it.
    public static final class styleable {

        public static final int[] attrs_7f04002d={
                16843173, 16843551, 2130968621
        };
        public static final int attrs_7f04002d_0=0;
        public static final int attrs_7f04002d_1=1;
        public static final int attrs_7f04002d_2=2;
        public static final int[] attrs_7f0402d5={
                2130968998, 2130969301
        };
        public static final int attrs_7f0402d5_0=0;
        public static final int attrs_7f0402d5_1=1;
        public static final int[] attrs_7f0401e7={
                16842931, 2130969005, 2130969006, 2130969008,
                2130969052, 2130969062, 2130969063
        };
        public static final int attrs_7f0401e7_0=0;
        public static final int attrs_7f0401e7_1=1;
        public static final int attrs_7f0401e7_2=2;
        public static final int attrs_7f0401e7_3=3;
        public static final int attrs_7f0401e7_4=4;
        public static final int attrs_7f0401e7_5=5;
        public static final int attrs_7f0401e7_6=6;
        public static final int[] attrs_7f04013c={
                2130968886, 2130968887, 2130968888, 2130968889,
                2130968890, 2130968891, 2130968892
        };
        public static final int attrs_7f04013c_0=0;
        public static final int attrs_7f04013c_1=1;
        public static final int attrs_7f04013c_2=2;
        public static final int attrs_7f04013c_3=3;
        public static final int attrs_7f04013c_4=4;
        public static final int attrs_7f04013c_5=5;
        public static final int attrs_7f04013c_6=6;
        public static final int[] attrs_7f040372={
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130968884, 2130968893, 2130968894,
                2130968895, 2130969458
        };
        public static final int attrs_7f040372_0=0;
        public static final int attrs_7f040372_1=1;
        public static final int attrs_7f040372_2=2;
        public static final int attrs_7f040372_3=3;
        public static final int attrs_7f040372_4=4;
        public static final int attrs_7f040372_5=5;
        public static final int attrs_7f040372_6=6;
        public static final int attrs_7f040372_7=7;
        public static final int attrs_7f040372_8=8;
        public static final int attrs_7f040372_9=9;
        public static final int[] attrs_01010513={
                16843165, 16843166, 16843169, 16843170,
                16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        public static final int attrs_01010513_0=0;
        public static final int attrs_01010513_1=1;
        public static final int attrs_01010513_2=2;
        public static final int attrs_01010513_3=3;
        public static final int attrs_01010513_4=4;
        public static final int attrs_01010513_5=5;
        public static final int attrs_01010513_6=6;
        public static final int attrs_01010513_7=7;
        public static final int attrs_01010513_8=8;
        public static final int attrs_01010513_9=9;
        public static final int attrs_01010513_10=10;
        public static final int attrs_01010513_11=11;
        public static final int[] attrs_01010514={
                16843173, 16844052
        };
        public static final int attrs_01010514_0=0;
        public static final int attrs_01010514_1=1;

        private styleable() {}
    }

}
