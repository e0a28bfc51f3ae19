/*
 * Registers the client-side /carpet command tree and implements its subcommands, which share state
 * through PelraZo.CONFIG. The expected order is refresh, which lists schematic files and picks a
 * selected one, then calc, which counts carpets in that file via NbtParser, keeps them in
 * config.lastCarpetData and writes a JSON summary, then auto, which turns those counts into
 * per-color stack limits. auto and reset change the limits and persist them with config.save().
 */
package com.pelrazo;

import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;

/** /carpet 客户端指令 */
public class CarpetCommands {
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((d, r) ->
            d.register(ClientCommandManager.literal("carpet")
                .then(ClientCommandManager.literal("refresh").executes(CarpetCommands::refresh))
                .then(ClientCommandManager.literal("calc").executes(CarpetCommands::calc))
                .then(ClientCommandManager.literal("auto").executes(CarpetCommands::autoAssign))
                .then(ClientCommandManager.literal("reset").executes(CarpetCommands::resetLimits))
                .executes(c -> {
                    // With no subcommand, /carpet only prints the usage line and reports success.
                    c.getSource().sendFeedback(class_2561.method_43470("§6/carpet §7refresh | calc | auto | reset"));
                    return 1;
                })
            )
        );
    }

    private static int refresh(CommandContext<FabricClientCommandSource> ctx) {
        Config config=PelraZo.CONFIG;
        List<String> files=scanFiles(config);
        // Returns 0 when the directory is missing, unreadable or holds no matching file.
        if(files.isEmpty()){ctx.getSource().sendFeedback(class_2561.method_43470("§e在 "+getSchematicsDir(config)+" 中未找到 .nbt/.litematic 文件"));return 0;}
        // If the saved selection is not among the files, including the initial empty name, the
        // first name the directory stream yielded is selected and persisted; that order comes from
        // the file system and is not sorted.
        if(!files.contains(config.selectedFile)){config.selectedFile=files.get(0);config.save();}
        ctx.getSource().sendFeedback(class_2561.method_43470("§a找到 "+files.size()+" 个文件，当前选中: §f"+config.selectedFile));
        for(String f:files)ctx.getSource().sendFeedback(class_2561.method_43470("  §7"+f));
        return 1;
    }

    private static int calc(CommandContext<FabricClientCommandSource> ctx) {
        Config config=PelraZo.CONFIG;
        // An empty selectedFile means refresh never picked a file, so there is nothing to resolve.
        if(config.selectedFile.isEmpty()){ctx.getSource().sendFeedback(class_2561.method_43470("§c未选中文件，请先用 /carpet refresh 扫描"));return 0;}
        Path filePath=getSchematicsDir(config).resolve(config.selectedFile);
        if(!Files.exists(filePath)){ctx.getSource().sendFeedback(class_2561.method_43470("§c文件不存在: "+config.selectedFile));return 0;}
        try{
            Map<String,Integer> result=NbtParser.countCarpets(filePath,config.selectedFile);
            // Stored before the empty check, so a file without carpets replaces older counts with
            // an empty map, and /carpet auto then refuses to run.
            config.lastCarpetData=result;
            if(result.isEmpty()){ctx.getSource().sendFeedback(class_2561.method_43470("§e结构中未包含地毯方块"));return 1;}
            int total=result.values().stream().mapToInt(i->i).sum();
            ctx.getSource().sendFeedback(class_2561.method_43470("§6===== "+config.selectedFile+" ====="));
            for(Map.Entry<String,Integer> e:result.entrySet()){
                // Counts are shown as 64-item stacks plus a remainder: 150 gives st=2, rm=22,
                // printed as 2组+22个, while 128 prints just 2组.
                int cnt=e.getValue(),st=cnt/64,rm=cnt%64;
                String cn=Config.COLOR_EN_TO_CN.getOrDefault(e.getKey(),e.getKey());
                String msg=rm>0?String.format("  §f%s: §a%d §7(%d组+%d个)",cn,cnt,st,rm):String.format("  §f%s: §a%d §7(%d组)",cn,cnt,st);
                ctx.getSource().sendFeedback(class_2561.method_43470(msg));
            }
            int tSt=total/64,tRm=total%64;
            ctx.getSource().sendFeedback(class_2561.method_43470("§6  总计: §a"+total+" §7("+tSt+"组"+(tRm>0?"+"+tRm+"个":"")+")"));
            // With saveAllBlocks the file is parsed a second time to save every block count;
            // otherwise only the carpet counts go to JSON.
            Map<String,Integer> toSave=config.saveAllBlocks?NbtParser.countAllBlocks(filePath):result;
            if(saveToJson(config.selectedFile,toSave))ctx.getSource().sendFeedback(class_2561.method_43470("§a已保存到 touy/"+config.selectedFile+"/"));
            else ctx.getSource().sendFeedback(class_2561.method_43470("§c保存失败: touy/"+config.selectedFile+"/"));
        }catch(IOException e){ctx.getSource().sendFeedback(class_2561.method_43470("§c读取失败: "+e.getMessage()));}
        return 1;
    }

    private static int autoAssign(CommandContext<FabricClientCommandSource> ctx) {
        Config config=PelraZo.CONFIG;
        var src=ctx.getSource();
        // Needs counts from an earlier calc in this session, since lastCarpetData is not loaded
        // from the config file.
        if(config.lastCarpetData==null||config.lastCarpetData.isEmpty()){src.sendFeedback(class_2561.method_43470("§c请先执行 /carpet calc 计算地毯数量"));return 0;}
        List<Map.Entry<String,Integer>> sorted=new ArrayList<>(config.lastCarpetData.entrySet());
        sorted.removeIf(e->e.getValue()==0);
        sorted.sort((a,b)->b.getValue()-a.getValue());
        Map<String,Integer> assigned=new LinkedHashMap<>();
        // Every color in CARPETS starts at 0, so colors absent from the schematic end with a limit
        // of 0.
        Config.CARPETS.forEach((cn,item)->assigned.put(cn,0));
        for(int i=0;i<sorted.size();i++){
            String cn=Config.COLOR_EN_TO_CN.get(sorted.get(i).getKey());
            // Rank i (0-based) gets max(1, 6-i) stacks, so the top six get 6,5,4,3,2,1 and every
            // later color gets 1; with all 16 colors present the sum is 31.
            if(cn!=null)assigned.put(cn,Math.max(1,7-(i+1)));
        }
        int limit=config.totalStacksLimit;
        int sum=assigned.values().stream().mapToInt(i->i).sum();
        // One pass from the smallest allocation up takes at most one stack from each color above
        // 1. Example with limit 20 and all 16 colors: the ten 1s are skipped, then 2,3,4,5,6 each
        // lose one, giving 26.
        if(sum>limit){
            List<String> byGroups=new ArrayList<>(assigned.keySet());
            byGroups.sort((a,b)->Integer.compare(assigned.get(a),assigned.get(b)));
            for(String cn:byGroups){if(sum<=limit)break;int v=assigned.get(cn);if(v>1){assigned.put(cn,v-1);sum--;}}
        }
        // Spare stacks go round-robin, one per color per round, largest allocation first; the
        // stable sort keeps count order on ties. Example: three colors at 6,5,4 with limit 36 take
        // seven rounds of 21 stacks, ending at 13,12,11.
        if(sum<limit&&!sorted.isEmpty()){
            List<String> order=new ArrayList<>();
            for(var e:sorted){String cn=Config.COLOR_EN_TO_CN.get(e.getKey());if(cn!=null)order.add(cn);}
            order.sort((a,b)->Integer.compare(assigned.get(b),assigned.get(a)));
            while(sum<limit&&!order.isEmpty()){for(String cn:order){if(sum>=limit)break;assigned.put(cn,assigned.get(cn)+1);sum++;}}
        }
        // setLimit clamps each stored value to 0..27; the feedback shows the stored values.
        Config.CARPETS.forEach((cn,item)->{config.setLimit(cn,assigned.getOrDefault(cn,0));assigned.put(cn,config.limits.get(cn));});
        sum=assigned.values().stream().mapToInt(i->i).sum();
        config.save();
        src.sendFeedback(class_2561.method_43470("§a自动分配完成，总组数: "+sum+"/"+limit));
        List<Map.Entry<String,Integer>> result=new ArrayList<>(assigned.entrySet());
        // Listed by stacks, largest first, and colors with 0 are left out.
        result.sort((a,b)->b.getValue()-a.getValue());
        for(var e:result)if(e.getValue()>0)src.sendFeedback(class_2561.method_43470("  §7"+e.getKey()+": §a"+e.getValue()+"组"));
        return 1;
    }

    private static int resetLimits(CommandContext<FabricClientCommandSource> ctx) {
        Config config=PelraZo.CONFIG;
        // Only the CARPETS names are set to 2; any other keys already in limits stay as they are.
        Config.CARPETS.forEach((cn,item)->config.setLimit(cn,2));
        config.save();
        ctx.getSource().sendFeedback(class_2561.method_43470("§a已重置全部地毯保留组数为默认值 2 组"));
        return 1;
    }

    private static List<String> scanFiles(Config config){
        List<String> files=new ArrayList<>();
        Path dir=getSchematicsDir(config);
        // The glob matches only all-lowercase or all-uppercase extensions, and an IOException is
        // swallowed, leaving whatever names were collected; only file names are kept and are
        // resolved later against the same directory.
        if(Files.isDirectory(dir))try(DirectoryStream<Path> s=Files.newDirectoryStream(dir,"*.{nbt,NBT,litematic,LITEMATIC}")){for(Path p:s)files.add(p.getFileName().toString());}catch(IOException ignored){}
        return files;
    }
    private static Path getSchematicsDir(Config config){
        // A blank customPath falls back to schematics under the game directory; a relative path is
        // resolved against the game directory, and an absolute one replaces it, per Path.resolve.
        return FabricLoader.getInstance().getGameDir().resolve(config.customPath.isBlank()?"schematics":config.customPath);
    }
    /**
     * Writes touy/<filename>/blocks.json under the game dir, with entries by count descending.
     * Returns false on an IO error.
     */
    private static boolean saveToJson(String filename, Map<String,Integer> blocks){
        try{
            Path dir=FabricLoader.getInstance().getGameDir().resolve("touy").resolve(filename);
            Files.createDirectories(dir);
            List<Map.Entry<String,Integer>> sorted=new ArrayList<>(blocks.entrySet());
            sorted.sort((a,b)->b.getValue()-a.getValue());
            int total=blocks.values().stream().mapToInt(i->i).sum();
            StringBuilder sb=new StringBuilder();
            sb.append("{\n");
            sb.append("  \"file\": \"").append(escapeJson(filename)).append("\",\n");
            sb.append("  \"total\": ").append(total).append(",\n");
            sb.append("  \"blocks\": {\n");
            // A comma follows every entry but the last so the output stays valid JSON; an empty
            // map gives an empty blocks object.
            for(int i=0;i<sorted.size();i++){var e=sorted.get(i);sb.append("    \"").append(escapeJson(e.getKey())).append("\": ").append(e.getValue());sb.append(i<sorted.size()-1?",\n":"\n");}
            sb.append("  }\n");
            sb.append("}");
            Files.writeString(dir.resolve("blocks.json"),sb.toString());
            return true;
        }catch(IOException e){return false;}
    }
    private static String escapeJson(String s){
        StringBuilder sb=new StringBuilder();
        // Only quote, backslash, newline, carriage return and tab are escaped; every other
        // character is copied as is.
        for(char c:s.toCharArray()){switch(c){case '"':sb.append("\\\"");break;case '\\':sb.append("\\\\");break;case '\n':sb.append("\\n");break;case '\r':sb.append("\\r");break;case '\t':sb.append("\\t");break;default:sb.append(c);}}
        return sb.toString();
    }
}
